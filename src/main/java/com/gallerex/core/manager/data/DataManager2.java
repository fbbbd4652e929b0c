/*
 * Holds the shared managers, an HTTP client, a data cache and a packet cipher, and routes incoming
 * packets to the managers by packet type. The constructor loads an RSA key from an app asset into
 * a static cipher, builds the four managers and records itself as the shared instance. getInstance
 * builds one on first use and then calls refreshAll so each manager registers its hooks.
 * encryptPacket and decryptPacket are static and use whichever cipher the most recently
 * constructed instance set up.
 */
package com.gallerex.core.manager.data;

import com.network.http.HttpClient2;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.data.CommonData;
import com.gallerex.core.manager.data.account.LoginManager;
import com.gallerex.core.manager.data.alert.AlertManager;
import com.gallerex.core.manager.data.chart.QuoteDataManager;
import com.gallerex.core.manager.data.order.TradeManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import pkt.cipher.Alg;
import pkt.cipher.ClientPktCipher;
import pkt.java.BasePacket;

import pkts.EncryptPacket;

import share.util.FileUtil;

public class DataManager2 extends DataManager {

    protected CommonData commonData;
    protected LoginManager accountData;
    protected QuoteDataManager tradeData;
    protected TradeManager marketData;
    protected AlertManager positionData;
    protected HttpClient2 cache;
    protected DataCache dataCache;
    /**
     * Static and replaced by every constructor call, so encryptPacket and decryptPacket need at
     * least one instance to have been built; before that the field is null.
     */
    protected static ClientPktCipher cipher;
    protected byte[] privateKey;

    /**
     * Assigned by the constructor itself, so building a DataManager2 directly replaces the shared
     * instance without running refreshAll.
     */
    private static DataManager2 instance = null;

    public DataManager2() {
        initCipher();
        accountData = new LoginManager();
        tradeData = new QuoteDataManager();
        marketData = createMarketData();
        positionData = new AlertManager();

        cache = new HttpClient2();
        dataCache = new DataCache();

        instance = this;
    }

    /**
     * Factory hook called from the constructor, so an override runs before the overriding
     * subclass's own field initializers have run.
     */
    protected TradeManager createMarketData() {
        return new TradeManager();
    }

    public void setPrivateKey(byte[] privateKey) {
        this.privateKey = privateKey;
    }

    /**
     * Reads the whole key asset into memory and hands the bytes to the cipher as an RSA key. An
     * IOException is only printed, so construction still finishes with a cipher that never
     * received the key; the finally block closes the stream on both paths.
     */
    private void initCipher() {
        cipher = new ClientPktCipher();
        InputStream inputStream = null;
        try {
            inputStream = BaseApplication.getInstance().getResources().getAssets().open("RSA/private_key.der");
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            FileUtil.copyStream(inputStream, outStream);
            byte[] logByte = outStream.toByteArray();
            cipher.initAsymKey(Alg.RSA, logByte);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static BasePacket encryptPacket(BasePacket packet) {
        return cipher.encryptAsym(packet, Alg.RSA);
    }

    public static BasePacket decryptPacket(EncryptPacket encryptPacket) {
        return cipher.decrypt(encryptPacket);
    }

    /**
     * The first call constructs the manager and then calls refreshAll; later calls return the
     * stored instance unchanged.
     */
    public static DataManager2 getInstance() {
        if (instance == null) {
            instance = new DataManager2();
            instance.refreshAll();
        }
        return instance;
    }

    /**
     * Routes by packet type: each listed type goes to exactly one manager, each manager is reached
     * through its own handler method, and a type not listed here is dropped without notice.
     */
    public void dispatch(BasePacket packet) {
        switch (packet.get_pt()) {
        case 101:
        case 301:
        case 302:
        case 303:
        case 312:
        case 313:
        case 316:
        case 317:
        case 318:
        case 328:
        case 329:
        case 330:
            tradeData.dispatchPacket(packet);
            break;
        case 206:
        case 304:
        case 305:
        case 307:
        case 310:
        case 319:
        case 320:
        case 321:
        case 325:
        case 331:
            marketData.dispatchPacket(packet);
            break;
        case 210:
        case 213:
        case 235:
        case 237:
        case 239:
        case 306:
        case 308:
        case 311:
        case 322:
        case 323:
        case 324:
        case 326:
        case 327:
        case 332:
            accountData.processPacket2(packet);
            break;
        case 314:
        case 315:
            positionData.onPacket(packet);
            break;
        }
    }

    /**
     * Calls each manager's registration hook in a fixed order; getInstance runs it once after
     * construction, and calling it again invokes every hook a second time.
     */
    public void refreshAll() {
        accountData.onLoginHook();
        tradeData.registerEvents();
        marketData.registerEvents();

        positionData.register();
    }

    /**
     * Created on first request rather than in the constructor.
     */
    public CommonData getCommonData() {
        if (commonData == null)
            commonData = new CommonData();

        return commonData;
    }

    public QuoteDataManager getTradeData() {
        return tradeData;
    }

    public TradeManager getMarketData() {
        return marketData;
    }

    public LoginManager getAccountData() {
        return accountData;
    }

    public AlertManager getPositionData() {
        return positionData;
    }

    public DataCache getDataCache() {
        return dataCache;
    }

    /**
     * Recreated lazily if the field has become null; the constructor already sets it.
     */
    public HttpClient2 getCache() {
        if (cache == null)
            cache = new HttpClient2();
        return cache;
    }
}
