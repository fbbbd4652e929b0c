/*
 * Exercises JsonConverterFactory directly, with no network call. A String response converter
 * returns the body text untouched even when it is not valid JSON. A request converter for a
 * JoinContes object writes compact JSON with a UTF-8 JSON content type and leaves out null fields.
 * A String request body is sent as is rather than quoted as a JSON string.
 */
package com.gallerex.web;

import static org.junit.Assert.assertEquals;

import com.gallerex.web.manager.JsonConverterFactory;
import com.gallerex.web.manager.data.request.JoinContes;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Converter;

/** The retrofit converter of the JSON API: answers are read as text, request objects go out as JSON. */
@RunWith(RobolectricTestRunner.class)
public class JsonConverterFactoryTest {
    private final JsonConverterFactory<Object> factory = JsonConverterFactory.create();
    private static final Annotation[] NONE = new Annotation[0];

    @Test
    public void aStringAnswerIsHandedOverAsItCame() throws Exception {
        Converter<ResponseBody, ?> c = factory.fromResponseBody(String.class, NONE);
        // The trailing text makes the body invalid JSON, so equality shows no parsing took place.
        String raw = "{\"data\": [1, 2]} not json at the end";
        assertEquals(raw, c.convert(ResponseBody.create(MediaType.parse("application/json"), raw)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void requestBodiesAreJsonAndTextIsSentAsIs() throws Exception {
        JoinContes join = new JoinContes();
        join.contest_id = "c-going";
        join.checkField = new ArrayList<>();
        join.checkField.add("join_cond_has_phone");
        RequestBody body = ((Converter<Object, RequestBody>) factory.toRequestBody(JoinContes.class, NONE)).convert(join);
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        // fields left null are not sent
        assertEquals("{\"contest_id\":\"c-going\",\"checkField\":[\"join_cond_has_phone\"]}", text(body));

        RequestBody plain = ((Converter<Object, RequestBody>) factory.toRequestBody(String.class, NONE)).convert("{\"a\":1}");
        // Serialised as JSON, the string would come out quoted and escaped; equality shows it went
        // out unchanged.
        assertEquals("{\"a\":1}", text(plain));
    }

    private static String text(RequestBody body) throws Exception {
        // Writes the body into an okio Buffer and reads it back as UTF-8 for comparison.
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }
}
