/*
 * Wraps the WeChat SDK. It checks that the app id and pay key from AdSwitchUtils look set, lazily
 * creates and registers one shared IWXAPI, and tests pay support. It also keeps the current trade
 * number in EntryptEntityStore.
 */
package com.renledex.android.fing;

import com.nil.vvv.utils.AdSwitchUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatHelper {
    public static IWXAPI api;

    public static boolean isValidAppId(String id) {
        // Rejects ids without text and any of five characters or fewer, such as "abcde".
        if (!StringUtils.hasText(id) || id.length() <= 5) {
            return false;
        }
        return true;
    }
    public static boolean isWeixinConfigured() {
        return isValidAppId(AdSwitchUtils.Vs.weixin_appid.value) &&
                isValidAppId(AdSwitchUtils.Vs.weixinpay_sys_key.value);
    }

    public static IWXAPI getApi() {
        // Not synchronized; the appId read on the first call is registered and kept for later
        // calls.
        if(api == null)  {
            String appId = AdSwitchUtils.Vs.weixin_appid.value;
            api = WXAPIFactory.createWXAPI(AppContextProvider.getContext(), appId);
            api.registerApp(appId);
        }
        return api;
    }
    public static boolean isPaySupported() {
        IWXAPI api = getApi();
        // 微信支付所需的最低 SDK 版本
        return api.isWXAppInstalled()
            && api.getWXAppSupportAPI() >= 570425345;
    }


    public static String getTradeNo() {
        return EntryptEntityStore.get("pay_xmb_trade_no_key");
    }
    public static void setTradeNo(String tradeNo) {
        // A null tradeNo keeps the previously stored one.
        if (tradeNo == null) return;
        EntryptEntityStore.put("pay_xmb_trade_no_key", tradeNo);
    }


}
