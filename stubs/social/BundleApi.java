// Stand-in for the bundle server: answers getBundleFile with the bundle the app ships
// (src/main/assets/bundle.json), so the app's remote refresh finds its settings unchanged.
package social;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class BundleApi {
    public static void register(SocialServer s) {
        s.on("/bundle/v1/getBundleFile", r -> {
            JsonObject bundle;
            try {
                bundle = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                        System.getProperty("social.bundle", "src/main/assets/bundle.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (java.io.IOException e) {
                throw new SocialServer.ApiError(404, 404, "no bundle: " + e.getMessage());
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("SettingFile", SocialServer.GSON.fromJson(bundle, Map.class));
            return answer;
        });
    }
}
