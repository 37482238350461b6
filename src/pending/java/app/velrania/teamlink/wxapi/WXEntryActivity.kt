package app.velrania.teamlink.wxapi

import android.content.Intent
import android.os.Bundle

import app.velrania.teamlink.view.HostActivity

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * WeChat returns here (the SDK looks for `<package>.wxapi.WXEntryActivity`) after the sign-in
 * request sent by LoginViewModel.signInWithWechat. A granted authorisation code goes on to
 * HostActivity as EXTRA_WECHAT_CODE, where it is exchanged for a session; any other answer just
 * closes this screen.
 */
@AndroidEntryPoint
class WXEntryActivity : Hilt_WXEntryActivity(), IWXAPIEventHandler {

    @Inject
    lateinit var wxApi: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        wxApi.handleIntent(intent, this)
        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK && !resp.code.isNullOrEmpty()) {
            startActivity(Intent(this, HostActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("EXTRA_WECHAT_CODE", resp.code))
        }
    }
}
