/*
 * Shows the web page given by the "url" intent extra inside web_view through AgentWeb, which stays
 * built for the activity's lifetime. Key presses go to AgentWeb first, and only a back press it
 * does not consume falls through to a two-press exit within two seconds. The pause, resume and
 * destroy callbacks forward to AgentWeb's web lifecycle before calling through to the superclass.
 */
package com.vallavia.chn.activity

import android.view.KeyEvent
import android.widget.LinearLayout
import com.vallavia.chn.R
import com.vallavia.chn.base.BaseActivity
import com.just.agentweb.AgentWeb
import kotlinx.android.synthetic.main.activity_agent_web.*

class AgentWebActivity : BaseActivity() {

    // Assigned in initView only when the launching intent carries extras.
    private lateinit var agentWeb: AgentWeb
    private var lastTime: Long = 0

    override fun initView() {
        setBarTextColorIsDark(true)
        val extras = intent.extras
        if (extras != null) {
            val url = extras.getString("url")
            // -1 for both width and height is MATCH_PARENT, so the web view fills web_view.
            agentWeb = AgentWeb.with(this).setAgentWebParent(web_view, LinearLayout.LayoutParams(-1, -1))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(url)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true when AgentWeb consumes the key skips the exit logic below.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastTime > 2000) {
                showToast("再按一次退出")
                lastTime = System.currentTimeMillis()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        agentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        agentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_agent_web
    }
}
