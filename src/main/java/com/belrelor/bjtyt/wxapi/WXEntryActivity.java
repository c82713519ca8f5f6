/*
 * Receives the WeChat SDK's result for an authorization request. The shared Constans.wx_api reads
 * the launching intent and calls back onResp. A successful response's code is broadcast as a
 * ReturnPayResult over EventBus, and the activity then closes.
 */
package com.belrelor.bjtyt.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.belrelor.bjtyt.Constans;
import com.belrelor.bjtyt.ReturnPayResult;
import com.belrelor.downlocal.WTLog;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private String code = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		WTLog.d("WXTest", "onResp code 123= ");
		super.onCreate(savedInstanceState);
		// The SDK calls onReq or onResp on this activity for the incoming intent.
		Constans.wx_api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp res) {
		switch (res.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			// Assumes an OK response came from a SendAuth request; any other response type would
			// fail this cast.
			code = ((SendAuth.Resp) res).code;
			finish();
			EventBus.getDefault().post(new ReturnPayResult(code));
			WTLog.d("WXTest", "onResp OK");
			break;
		// Cancel and denial only log, so subscribers receive no event.
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			WTLog.d("WXTest", "onResp ERR_USER_CANCEL ");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			WTLog.d("WXTest", "onResp ERR_AUTH_DENIED");
			break;

		default:
			finish();
			// Other errors post a fixed fallback auth code
			EventBus.getDefault().post(new ReturnPayResult("YOUR_WX_AUTH_CODE"));
			WTLog.d("WXTest", "onResp default errCode " + res.errCode);
			break;
		}
		// Runs after every branch, so the activity always closes. The earlier finish calls make
		// this a repeat.
		finish();
	}

}
