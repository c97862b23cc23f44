/*
 * Shows either a web page or supplied text in a single web view, configured entirely from intent
 * extras read in initData. The title bar is shown with the passed title or hidden, and its left
 * button and the hardware back key both set RESULT_OK, so the caller gets the same result however
 * the screen is closed.
 */
package com.dordebex.shopping.ui

import android.app.Activity
import android.view.KeyEvent
import android.view.View

import com.dordebex.shopping.BaseActivity
import com.dordebex.shopping.R
import com.dordebex.shopping.widget.TitleWidget
import kotlinx.android.synthetic.main.activity_normal_webview.*

class NormalWebViewActivity : BaseActivity() {
    // Holds the "url" extra, which is used as a page address or as text content depending on
    // isHtmlText.
    var strUrl: String? = null
    var strTitle: String? = null
    var isShowTitle = true
    var isHtmlText = false

    override fun getLayoutId(): Int {
        return R.layout.activity_normal_webview
    }

    override fun initData() {
        strUrl = intent.getStringExtra("url")
        strTitle = intent.getStringExtra("title")
        isShowTitle = intent.getBooleanExtra("isShowTitle", true)
        isHtmlText = intent.getBooleanExtra("isHtmlText", false)
        if(isShowTitle){
            normal_webview_title.visibility = View.VISIBLE
            // String concatenation turns a missing "title" extra into the text "null" rather than
            // passing null.
            normal_webview_title.setTitle(""+strTitle)
        }else{
            normal_webview_title.visibility = View.GONE
        }

        // With isHtmlText false, which is the default, strUrl is loaded as an address; otherwise
        // the same string goes to loadTextContent.
        if (!isHtmlText) {
            webVi_message_details.loadUrl(strUrl)
        } else {
            //自己写的网页加载显示
            webVi_message_details.loadTextContent(strUrl)
        }


        // The left-button listener is registered even when the title bar is hidden.
        normal_webview_title.leftIsBack(true)
        normal_webview_title.setLeftResImg(R.mipmap.icon_back)
        normal_webview_title.setOnClickTitleLeftListener(object : TitleWidget.OnClickTitleLeftListener{
            override fun onClickLeft() {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        //参数keyCode记录了在当前过程中点击的键值,event记录了当前的动作
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This only records the result; returning super keeps the usual back-key handling.
            setResult(Activity.RESULT_OK)
        }
        return super.onKeyDown(keyCode, event)
    }

}
