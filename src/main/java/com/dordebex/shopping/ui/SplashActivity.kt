/*
 * Launch screen that opens MainActivity when a 2-second animation ends, but on Android M and above
 * starts that animation only after storage permission is granted. The animation runs on a TextView
 * that is created in place and never added to the layout, so it works only as a timer. Permission
 * flows from an explanation dialog to a system request (code 321). Its result starts the
 * animation, finishes, or sends the user to app settings (code 123), and onActivityResult checks
 * again after settings. onDestroy removes the listener before cancelling so that leaving the
 * screen does not open MainActivity.
 */
package com.dordebex.shopping.ui

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.dordebex.shopping.MainActivity
import com.dordebex.shopping.R
import com.dordebex.shopping.utils.ActivityManagerUtils

/**
 * 启动页
 */
class SplashActivity : Activity() {



    /**
     * This can be started from three places: an immediate grant, the permission result, or the
     * return from settings. Each start leads to MainActivity when the animation ends.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Every check and request in this class uses only the first entry.
     */
    private val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Only the settings dialog uses this field; the first dialog repeats the same text as a
     * literal.
     */
    internal var alertTitle = "存储权限申请"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityManagerUtils.add(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_splash)
        val pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0.3f, 1f)
        val pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f)
        val pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        animator = ObjectAnimator.ofPropertyValuesHolder(TextView(this), pvhAlpha, pvhScaleX, pvhScaleY)
        // The 2000 ms duration is the delay before MainActivity opens.
        animator?.duration = 2000
        animator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {

                val intent = Intent(this@SplashActivity.baseContext, MainActivity::class.java)
                startActivity(intent)
                finish()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        // Below M, permissions are granted at install time, so the animation starts straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionState = ContextCompat.checkSelfPermission(this, permissions[0])
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                showDialogTipUserRequestPermission()
            } else {
                animator?.start()
            }
        } else {
            animator?.start()
        }

    }

    /**
     * 离开启动页时停止动画 结束回调不再打开主页面
     */
    override fun onDestroy() {
        // The order matters: cancelling a running Animator also fires onAnimationEnd, so without
        // removing listeners first, cancel would start MainActivity and finish from an activity
        // being destroyed.
        animator?.removeAllListeners()
        animator?.cancel()
        super.onDestroy()
    }

    /**
     * 提示用户开启权限
     */
    private fun showDialogTipUserRequestPermission() {

        // The dialog cannot be cancelled, so the user must choose; "取消" finishes without ever
        // opening MainActivity.
        AlertDialog.Builder(this)
                .setTitle("存储权限申请")
                .setMessage(resources.getString(R.string.app_name) + "需要使用存储权限，您是否允许？" + resources.getString(R.string.app_name))
                .setPositiveButton("立即开启") { _, _ -> startRequestPermission() }
                .setNegativeButton("取消") { _, _ -> finish() }.setCancelable(false).show()
    }

    private fun startRequestPermission() {
        // Request code 321 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 321)
    }

    /**
     * 用户权限 申请 的回调方法
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The version check guards shouldShowRequestPermissionRationale, which needs M.
        // grantResults[0] is read only after permissions is known to be non-empty.
        if (requestCode == 321 && permissions != null && permissions.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 被拒绝且不再提示时引导用户去设置界面开启
                if (shouldShowRequestPermissionRationale(permissions[0])) {
                    // A true rationale means a plain denial without "don't ask again", and in that
                    // case the screen just closes.
                    finish()
                } else {
                    showDialogTipUserGoToAppSetting()
                }
            } else {
                animator?.start()
                Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show()

            }
        }
    }

    /**
     * 从系统的应用设置界面返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 123 comes from goToAppSetting. The settings screen reports nothing about the
        // permission, so it is checked again, and while it is still missing the settings dialog
        // reappears until the user grants it or cancels.
        if (requestCode == 123) {
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                animator?.start()
                Toast.makeText(this, "权限获取成功", Toast.LENGTH_SHORT).show()
            } else {
                showDialogTipUserGoToAppSetting()
            }
        }
    }

    /**
     * 跳转到 系统的应用设置界面
     */
    private fun showDialogTipUserGoToAppSetting() {
        AlertDialog.Builder(this)
                .setTitle(alertTitle)
                .setMessage("请在-应用设置-权限-中，允许" + resources.getString(R.string.app_name) + "使用存储权限来保存用户数据")
                .setPositiveButton("立即开启") { _, _ -> goToAppSetting() }
                .setNegativeButton("取消") { _, _ -> finish() }.setCancelable(false).show()
    }

    /**
     * 权限
     */
    private fun goToAppSetting() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // The result returns to onActivityResult with code 123.
        startActivityForResult(intent, 123)
    }
}
