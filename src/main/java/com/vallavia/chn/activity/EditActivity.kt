/*
 * Lets the signed-in user edit their avatar, nickname and signature, starting from the profile
 * that SpUtils returns. Nickname and signature are edited in text dialogs that only change the
 * labels, and the avatar is picked and cropped through PictureSelector into selectList. On save, a
 * picked image is uploaded first, and the uploadImg callback then builds the User and calls
 * updateUser. Without an image, updateUser is called directly. The updateUser reply hides loading
 * and closes the screen on success, and onError hides loading and shows a generic error toast.
 */
package com.vallavia.chn.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallavia.chn.R
import com.vallavia.chn.base.BaseMvpActivity
import com.vallavia.chn.mvp.contract.EditContract
import com.vallavia.chn.mvp.presenter.EditPresenter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.dalbetra.baselib.entity.BaseBean
import com.dalbetra.baselib.entity.DialogType
import com.dalbetra.baselib.entity.User
import com.dalbetra.baselib.net.ExceptBean
import com.dalbetra.baselib.util.GlideUtils
import com.dalbetra.baselib.util.SpUtils
import com.dalbetra.baselib.view.MyDialog
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EditActivity : BaseMvpActivity<EditPresenter>(), EditContract.View {

    override fun getLayoutID() = R.layout.activity_edit_info

    /**
     * Null until the picker returns a result, and only its first entry is ever used.
     */
    private var selectList: List<LocalMedia>? = null

    override fun initView() {
        setBarTextColorIsDark(true)

        findViewById<TextView>(R.id.tv_head_title).text = "个人中心"
        GlideUtils.intoHead(this, SpUtils.getUserInfo(this).head, findViewById(R.id.iv_head))
        findViewById<TextView>(R.id.tv_nick_name).text = SpUtils.getUserInfo(this).nickName
        // A null or empty stored signature shows placeholder text. Because saving reads the label,
        // that placeholder is what gets sent as the signature unless it is edited.
        if (SpUtils.getUserInfo(this).signature == null || SpUtils.getUserInfo(this).signature.isEmpty()) {
            findViewById<TextView>(R.id.tv_signature).text = "这个人很懒，什么也没留下.."
        } else {
            findViewById<TextView>(R.id.tv_signature).text = SpUtils.getUserInfo(this).signature
        }

        findViewById<TextView>(R.id.tv_head_sure).visibility = View.VISIBLE

        findViewById<TextView>(R.id.tv_head_sure).setOnClickListener {
            showLoading("保存修改中")
            // Both branches end in updateUser. The image branch reaches it only through the
            // presenter's uploadImg callback, so loading stays shown across both requests.
            if (selectList != null && selectList!!.isNotEmpty()) {
                val localMedia = selectList!![0]
                // A compressed copy wins over a cropped one, and a cropped one over the original.
                // For example, if both isCompressed and isCut are true, compressPath is uploaded.
                val path = (if (localMedia.isCompressed) localMedia.compressPath else (if (localMedia.isCut) localMedia.cutPath else localMedia.path))
                val file = File(path)
                val requestFile = RequestBody.create(MediaType.parse("image/jpg"), file)
                // The image is sent as multipart field "file", under its own file name, with type
                // image/jpg.
                val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)
                mPresenter.uploadImg(filePart)
            } else {
                // Only id, nickname and signature are set here, and head is left unset when no new
                // image was picked.
                val user = User()
                user.id = SpUtils.getUserInfo(this).id
                user.nickName = findViewById<TextView>(R.id.tv_nick_name).text.toString()
                user.signature = findViewById<TextView>(R.id.tv_signature).text.toString()
                mPresenter.updateUser(user)
            }
        }

        findViewById<ImageView>(R.id.iv_head_back).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.rl_camera).setOnClickListener {
            getImage()
        }

        findViewById<TextView>(R.id.tv_nick_name).setOnClickListener {
            showNickNameDialog()
        }

        findViewById<TextView>(R.id.tv_signature).setOnClickListener {
            showSignDialog()
        }
    }

    override fun createPresenter(): EditPresenter {
        return EditPresenter()
    }

    private fun showNickNameDialog() {
        // The dialog starts with the label's current text, and confirming only rewrites the label.
        // Nothing is saved until the save button is tapped.
        val dialog = MyDialog(this, findViewById<TextView>(R.id.tv_nick_name).text.toString(), DialogType.EDITTEXT_DIALOG)
        dialog.setDialogListener(object : MyDialog.OnDialogListener {
            override fun onSure(text: String) {
                findViewById<TextView>(R.id.tv_nick_name).text = text
            }
        })
        dialog.show()
    }

    private fun showSignDialog() {
        val dialog = MyDialog(this, findViewById<TextView>(R.id.tv_signature).text.toString(), DialogType.EDITTEXT_DIALOG)
        dialog.setDialogListener(object : MyDialog.OnDialogListener {
            override fun onSure(text: String) {
                findViewById<TextView>(R.id.tv_signature).text = text
            }
        })
        dialog.show()
    }

    /**
     * Opens the gallery for exactly one image, with camera capture, a circular crop and
     * compression. Request code 909 is the one onActivityResult matches.
     */
    private fun getImage() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .selectionMode(1)
                .isCamera(true)
                .isZoomAnim(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .openClickSound(false)
                .selectionMedia(null)
                .previewEggs(true)
                .isGif(false)
                .previewImage(true)
                .enableCrop(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .rotateEnabled(false)
                .scaleEnabled(true)
                .isDragFrame(false)
                .hideBottomControls(true)
                .compress(true)
                .forResult(909)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves selectList and the shown avatar unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                909, 188 -> {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    // The preview uses the item's original path, while saving uploads the
                    // compressed or cropped path chosen above.
                    GlideUtils.intoHead(this, selectList!![0].path, findViewById(R.id.iv_head))
                }
            }
        }
    }

    override fun updateUser(data: BaseBean<*>) {
        hideLoading()
        // On failure the server message is shown and the screen stays open with the edits kept.
        if (data.isSuccess) {
            showToast("修改成功")
            finish()
        } else {
            showToast(data.msg)
        }
    }

    /**
     * Receives the string produced by the upload. An empty string leaves head unset, so only the
     * nickname and signature are sent.
     */
    override fun uploadImg(data: String) {
        val user = User()
        user.id = SpUtils.getUserInfo(this).id
        user.nickName = findViewById<TextView>(R.id.tv_nick_name).text.toString()
        user.signature = findViewById<TextView>(R.id.tv_signature).text.toString()
        if (!TextUtils.isEmpty(data)) {
            user.head = data
        }
        mPresenter.updateUser(user)
    }

    override fun onError(e: ExceptBean) {
        hideLoading()
        showToast("未知错误")
    }
}
