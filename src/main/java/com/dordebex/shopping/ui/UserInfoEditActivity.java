/*
 * Profile edit screen that loads the user's nickname and avatar, lets the user replace the avatar
 * from the camera or the gallery, and posts the changes to the server. initData prepares the
 * capture file path and the output directories, then getUserInfo fills the form from the values
 * that saveUserInfo stores in SPUtils. A new avatar flows from xiugaiImg, through toCamera or the
 * gallery intent, to onActivityResult and then camera(). camera() writes a full-size copy and a
 * thumbnail and keeps one ImageItem in imagePhotos. submitModifyUserInfo later uses that list and
 * strDefaultName to decide what to send.
 */
package com.dordebex.shopping.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordebex.shopping.BaseActivity;
import com.dordebex.shopping.R;
import com.dordebex.shopping.api.Constants;
import com.dordebex.shopping.api.NetUrlUtils;
import com.dordebex.shopping.bean.UserInfoBean;
import com.dordebex.shopping.config.SystemDir;
import com.dordebex.shopping.http.BaseCallBack;
import com.dordebex.shopping.http.BaseOkHttpClient;
import com.dordebex.shopping.utils.BitmapUtils;
import com.dordebex.shopping.utils.ImageItem;
import com.dordebex.shopping.utils.ImageUtils;
import com.dordebex.shopping.utils.JSONUtils;
import com.dordebex.shopping.utils.PublicMethodUtil;
import com.dordebex.shopping.utils.SPUtils;
import com.dordebex.shopping.utils.ScreenUtils;
import com.dordebex.shopping.widget.RoundImageView;
import com.dordebex.shopping.widget.SelectPopupWindow;
import com.dordebex.shopping.widget.TitleWidget;
import com.mirinor.commonutil.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissonItem;

import okhttp3.Call;

/**
 * 个人资料修改页面
 */
public class UserInfoEditActivity extends BaseActivity {

    @BindView(R.id.twdt_title)
    TitleWidget twdt_title;
    @BindView(R.id.iv_user_phote)
    RoundImageView iv_user_phote;
    @BindView(R.id.edt_user_name)
    EditText edt_user_name;

    /**
     * Request code that toCamera starts with and onActivityResult matches to treat tempImgPath as
     * the new photo.
     */
    public  static final int REQUEST_FOR_CAMERA = 30;

    /**
     * The index into this array is the popup position that xiugaiImg switches on: 0 opens the
     * camera and 1 opens the gallery.
     */
    private String[] poptitle={"拍照","手机相册"};// 设置选择的项目数据

    private String tempImgPath;//拍照或相册选图的临时文件路径


    /**
     * Request code used for the gallery pick; its result is read from the returned Uri, not from
     * tempImgPath.
     */
    public static final int REQUEST_FOR_IMAGE = 1025;

    private UserInfoBean mUserInfoBean;
    private String strDefaultPhotoData;
    /**
     * Nickname as loaded from the server, used as the baseline for deciding whether the name was
     * edited.
     */
    private String strDefaultName;

    /**
     * Random number from 0 to 999 that names both the full-size file and the thumbnail of the
     * current avatar, for example "417.jpg".
     */
    private int picId;// 图片ID
    private String photoPath;
    private String thumPath;
    private String bigPath;
    private String thumbPicPath;
    /**
     * Holds at most one item, because camera() clears the list before adding the newest image.
     */
    private ArrayList<ImageItem> imagePhotos = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    protected void initData() {
        twdt_title.leftIsBack(true);
        twdt_title.setLeftResImg(R.mipmap.icon_back);
        twdt_title.setTitle("个人资料");

        // initTempPic appends ".jpg" itself, so the capture file becomes "user_photo.jpg.jpg"
        // inside SystemDir.DIR_IMAGE. Any leftover copy is deleted at screen start, so the
        // existence check in onActivityResult only passes for a file written after that point.
        tempImgPath = initTempPic(SystemDir.DIR_IMAGE,"user_photo.jpg");//用户头像拷贝文件
        photoPath = Constants.USER_PHOTO_PATH;//修改头像后生成的大照片路径
        thumPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/black/photo_tub/";

        getUserInfo();//获取个人资料信息
    }

    /**
     * Same profile request as on the top-up screen, but it fills the name field and the avatar
     * from the "nickname" and "head_url" preferences. If the request fails, strDefaultName stays
     * null, so any non-empty name later counts as changed and is sent.
     */
    private void getUserInfo() {
        showProgress();
        BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_GET_USER_INFO)
                .addParam("uid",uid)
                .addParam("loginKey",loginkey)
                .get()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        closeProgress();

                        if (!StringUtils.isEmpty(result)) {
                            String jsonNote = JSONUtils.getNoteJson(result, "user_info");
                            mUserInfoBean = JSONUtils.jsonString2Bean(jsonNote, UserInfoBean.class);
                            if (mUserInfoBean != null) {
                                PublicMethodUtil.saveUserInfo(mContext,mUserInfoBean);//保存用户信息

                                strDefaultName = (String) SPUtils.get(mContext,"nickname","");
                                strDefaultPhotoData = (String) SPUtils.get(mContext,"head_url","");
                                edt_user_name.setText(""+strDefaultName);
                                ImageUtils.getPic(strDefaultPhotoData,iv_user_phote,mContext);
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        closeProgress();
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        closeProgress();
                    }
                });

    }

    /**
     * Creates the directory if needed, builds path/picName.jpg, and deletes an existing file with
     * that name. It returns the absolute path without creating the file, leaving the camera to
     * write it.
     */
    public String initTempPic(String path, String picName) {
        File tempPath = new File(path);
        if (!tempPath.exists()) {
            tempPath.mkdirs();
        }
        File tempPic = new File(tempPath.getPath() + File.separator
                + picName + ".jpg");
        if (tempPic.exists()) {
            tempPic.delete();
        }
        return tempPic.getAbsolutePath();
    }

    /**
     * 修改头像
     */
    private void xiugaiImg() {
    SelectPopupWindow selectPopupWindow = new SelectPopupWindow(this,poptitle);
        // The popup is placed at the bottom centre of the window that holds rlyt_photo_modify.
        selectPopupWindow.showAtLocation(findViewById(R.id.rlyt_photo_modify), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow.setOnPopupWindowClickListener( new SelectPopupWindow.OnPopupWindowClickListener(){

            @Override
            public void onPopupWindowItemClick(int position) {
                switch (position){
                    case 0://拍照


                        // Runtime permissions only exist from API 23. Below that, the camera opens
                        // at once. Otherwise HiPermission asks for camera and storage access, and
                        // the camera opens from onFinish.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            toCamera();
                        } else {
                            List<PermissonItem> permissonItems = new ArrayList<>();
                            permissonItems.add(new PermissonItem(Manifest.permission.CAMERA, "相机", R.drawable.permission_ic_camera));
                            permissonItems.add(new PermissonItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限", R.drawable.permission_ic_memory));
                            HiPermission.create(mContext)
                                    .permissions(permissonItems)
                                    .checkMutiPermission(new PermissionCallback() {
                                        @Override
                                        public void onClose() {
                                            toast("关闭成功");
                                        }

                                        @Override
                                        public void onFinish() {
                                            toCamera();
                                        }

                                        @Override
                                        public void onDeny(String permission, int position) {
                                        }

                                        @Override
                                        public void onGuarantee(String permission, int position) {
                                        }
                                    });
                        }

                        break;
                    case 1://相册
                        // The gallery route requires mounted external storage. The picked image
                        // comes back as a Uri in the result intent.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            toast("没有储存卡");
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempImgPath)));
                            startActivityForResult(intent, REQUEST_FOR_IMAGE);
                        }
                        break;
                        default:
                            break;

                }
            }
        });
    }

    @OnClick({R.id.rlyt_photo_modify,R.id.rlyt_save})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rlyt_photo_modify:
                xiugaiImg();//修改头像
                break;
            case R.id.rlyt_save:
                submitModifyUserInfo();//保存修改信息至服务器
                break;
        }
    }

    /**
     * 保存用户修改信息
     */
    private void submitModifyUserInfo() {

        // The nickname is not trimmed: an empty field is rejected, but spaces alone pass. The name
        // is added only when it differs from strDefaultName, and the image is added as the
        // multipart part head_img only when camera() has filled imagePhotos. With an unchanged
        // name and no new avatar, the form carries just uid and loginKey. Success shows a toast
        // and finishes the screen.
        String nickname = edt_user_name.getText().toString();

        if (StringUtils.isEmpty(nickname)){
            toast("请输入用户名");
            return;
        }
        BaseOkHttpClient.Builder builder = BaseOkHttpClient.newBuilder()
                .url(NetUrlUtils.MY_UP_USER_INFO)
                .post()
                .addParam("uid",uid)
                .addParam("loginKey",loginkey);

        if (!nickname.equals(strDefaultName)){
            builder.addParam("nickname",nickname);
        }

        //文件
        if (imagePhotos !=null && !imagePhotos.isEmpty()){
            String picPath = imagePhotos.get(0).getImagePath();
            try {
                File file  = new File(picPath);//头像图片
                // The upload takes its file name from the item's picName, for example "417.jpg",
                // rather than from the file on disk.
                builder.addFile("head_img",imagePhotos.get(0).getPicName(),file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        builder.form()
                .build()
                .enqueue(mContext, new BaseCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        toast("修改成功");
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(""+msg);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }




    /**
     * 处理拍照和相册选图的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so cancelling the camera or the gallery leaves the current
        // avatar and imagePhotos untouched.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_FOR_CAMERA: {
                        if (TextUtils.isEmpty(tempImgPath)) {
                            return;
                        }
                        // 使用文件存储
                        File tempFile = new File(tempImgPath);
                        // The camera reports nothing in data when EXTRA_OUTPUT is given, so
                        // whether the capture file exists is the only sign that a photo was taken.
                        if (!tempFile.exists()) {
                            toast("拍摄的图片不存在，请重新拍摄");
                            return;
                        }
                        camera(tempImgPath);

                    }
                        break;


                    case REQUEST_FOR_IMAGE:
                        Uri uri = data.getData();

                        if (uri != null) {
                            // The chosen file is only read; tempImgPath stays the camera's output file.
                            String pickedPath = ImageUtils.getRealFilePath(this, uri);
                            File file = new File(pickedPath);

                            if (file.exists() && file.canRead() && file.length() > 0 ) {
                                camera(pickedPath);
                            }
                        }
                }
        }
    }

    //拍照后的操作
    private void camera(String imgPath) {
        // Clearing first keeps only the newest choice, so a later pick replaces an earlier one in
        // the upload. With picId 417, bigPath is photoPath/417.jpg, the thumbnail path is
        // thumPath/417.jpg and the item name is "417.jpg". The source is re-encoded at quality 95,
        // and the thumbnail is cut to 60 by 40 dp converted to pixels. The full-size file is then
        // decoded again to show a rounded preview.
        imagePhotos.clear();
            Bitmap bitmap;

            Random random = new Random();
            picId = random.nextInt(1000);
            bigPath = createPicPath(photoPath, picId);
            thumbPicPath = createPicPath(thumPath, picId);
            BitmapUtils.saveImage(imgPath, bigPath, 95);

            bitmap = ImageUtils.getImageThumbnail(bigPath, ScreenUtils.dip2px(this, 60), ScreenUtils.dip2px(this, 40));
            BitmapUtils.saveImage(bitmap, thumbPicPath);

            ImageItem imageItem = new ImageItem(bigPath, thumbPicPath, picId + ".jpg");

            imagePhotos.add(imageItem);

            bitmap = BitmapFactory.decodeFile(bigPath);

            Bitmap toRoundBitmap = ImageUtils.toRoundBitmap(bitmap);
            iv_user_phote.setImageBitmap(toRoundBitmap);

    }

    /*创建图片路径*/
    public String createPicPath(String path, int picId) {
        File tempPath = new File(path);
        if (!tempPath.exists()) {
            tempPath.mkdirs();
        }

        File tempPic = new File(tempPath.getPath() + File.separator
                + picId + ".jpg");
        if (tempPic.exists()) {
            tempPic.delete();
        }
        return tempPath.getPath() + File.separator
                + picId + ".jpg";
    }
    /**
     * 启动相机拍照
     */
    public void toCamera() {
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempImgPath)));
        } else { 
            String authority = getPackageName() + ".fileprovider";
            Uri imgUri = FileProvider.getUriForFile(mContext, authority, new File(tempImgPath));
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(captureIntent, REQUEST_FOR_CAMERA);
    }

}
