/*
 * Lets the user view and edit their profile: avatar, nickname, sex, age, stage, and province with
 * city. initializeData copies the stored UserInfo from AccountUtil into the rows, fills the option
 * lists for the pickers, and parses the province and city lists from the area.plist asset. Each
 * edit writes into the shared userInfo object and then calls userModify, which posts the whole
 * profile to USER_MODIFY and stores the returned LoginDto as JSON. A new avatar comes from the
 * camera or the gallery through onActivityResult. It is saved as avatar.jpg in the image cache and
 * sent by userPhotoModify, which then redraws the avatar from the refreshed stored profile.
 */
package com.solverix.toefl.activity.my;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.airsaid.pickerviewlibrary.OptionsPickerView;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.google.gson.Gson;
import com.solverix.toefl.R;
import com.solverix.toefl.base.BaseActivity;
import com.solverix.toefl.base.UrlParams;
import com.solverix.toefl.manager.CacheManager;
import com.solverix.toefl.model.net.LoginDto;
import com.solverix.toefl.model.net.UserInfo;
import com.solverix.toefl.utils.AccountUtil;
import com.solverix.toefl.utils.BimpUtils;
import com.solverix.toefl.utils.FileUtil;
import com.solverix.toefl.utils.GlideUtils;
import com.solverix.toefl.utils.UIUtils;
import com.solverix.toefl.utils.UrlConstants;
import com.solverix.toefl.widget.TwoTextViewWithArrow;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_account_info_avatar_img)
    ImageView mAvatarImg;
    @BindView(R.id.activity_account_info_avatar)
    TwoTextViewWithArrow mAvatar;
    @BindView(R.id.activity_account_info_nick)
    TwoTextViewWithArrow mNick;
    @BindView(R.id.activity_account_info_sex)
    TwoTextViewWithArrow mSex;
    @BindView(R.id.activity_account_info_age)
    TwoTextViewWithArrow mAge;
    @BindView(R.id.activity_account_info_ocupation)
    TwoTextViewWithArrow mOcupation;
    @BindView(R.id.activity_account_info_address)
    TwoTextViewWithArrow mAddress;
    @BindView(R.id.activity_account_info_phonenum)
    TwoTextViewWithArrow mPhoneNum;
    @BindView(R.id.activity_account_info_social)
    TwoTextViewWithArrow mSocial;

    /**
     * These request codes tell the results apart in onActivityResult. The camera permission
     * request uses the separate code 1.
     */
    private static final int RESULT_CAMERA = 11;//拍摄
    private static final int RESULT_IMAGE = 12;//选择相册
    private static final int USER_NAME = 13;

    private Unbinder mUnbinder;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_account_info);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void initializeView() {
        mAvatar.setOnClickListener(this);
        mNick.setOnClickListener(this);
        mSex.setOnClickListener(this);
        mAge.setOnClickListener(this);
        mOcupation.setOnClickListener(this);
        mAddress.setOnClickListener(this);
        mPhoneNum.setOnClickListener(this);
        mSocial.setOnClickListener(this);
    }

    @Override
    protected void initializeData() {
        initToolBarLeftImg("帐号信息", R.mipmap.ic_balck_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // userInfo is the working copy of the profile. Pickers and the name result change it
        // before each upload, so every request sends the full current profile.
        userInfo = AccountUtil.getUserInfo();
        mNick.setMessage(userInfo.name);
        mSex.setMessage(userInfo.sex);
        mAge.setMessage(userInfo.age);
        mOcupation.setMessage(userInfo.stage);
        // The address row shows the province and city joined by a single space.
        mAddress.setMessage(userInfo.province + " " + userInfo.city);
        // A null or empty photo falls back to the default avatar drawable.
        if (!TextUtils.isEmpty(userInfo.photo)) {
            GlideUtils.loadCircle(activity, userInfo.photo, R.mipmap.img_defaut_avater, mAvatarImg);
        } else {
            GlideUtils.loadCircle(activity, R.mipmap.img_defaut_avater, R.mipmap.img_defaut_avater, mAvatarImg);
        }

        // The option lists are filled here, before any row can open a picker.
        setData();
        setProvinceAndCity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_account_info_avatar:
                showPhotoDialog();
                break;
            case R.id.activity_account_info_nick:
                Intent accountNameIntent = new Intent(activity, AccountNameActivity.class);
                // The result comes back to onActivityResult as USER_NAME, with the new value in
                // the "name" extra.
                startActivityForResult(accountNameIntent, USER_NAME);
                break;
            case R.id.activity_account_info_sex:
                // showPickerView works out which userInfo field to update from the id of the row
                // that is passed in.
                showPickerView(sexList, mSex);
                break;
            case R.id.activity_account_info_age:
                showPickerView(ageList, mAge);
                break;
            case R.id.activity_account_info_ocupation:
                showPickerView(jobList, mOcupation);
                break;
            case R.id.activity_account_info_address:
                showCityPickerView();
                break;
            default:
                break;
        }
    }

    private UserInfo userInfo;
    /**
     * sexList, ageList and jobList are filled once by setData from the arrays below.
     */
    private ArrayList<String> sexList = new ArrayList<>();
    private String[] sexs = {"未知", "男", "女", "保密"};
    private ArrayList<String> ageList = new ArrayList<>();
    private ArrayList<String> jobList = new ArrayList<>();
    private String[] jobs = {"未知", "研究生", "大学生", "高中生", "初中生", "已工作", "其他"};

    private ArrayList<String> provinces = new ArrayList<>();
    /**
     * cities.get(i) holds the cities of provinces.get(i). Both lists are built in step by
     * setProvinceAndCity.
     */
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();

    //设置所有数据
    private void setData() {
        //设置性别
        sexList.addAll(Arrays.asList(sexs));

        // 设置年龄
        for (int i = 1; i < 100; i++) {
            // The loop covers 1 to 99 inclusive, giving 99 entries. For example, index 0 is "1"
            // and index 2 is "3".
            ageList.add(i + "");
        }

        // 设置职业信息
        jobList.addAll(Arrays.asList(jobs));
    }

    /**
     * Builds a one-column picker over datas. On confirm it shows the chosen text on the row,
     * copies it into the userInfo field that matches the row's id, and uploads the profile.
     */
    private void showPickerView(final ArrayList<String> datas, final TwoTextViewWithArrow view) {
        // 选项选择器
        final OptionsPickerView<String> mOptionsPickerView = new OptionsPickerView<>(activity);
        mOptionsPickerView.setTextSize(6);
        // 设置提交和取消栏的文字颜色
        int color = getResources().getColor(R.color.color_00cd9a);
        mOptionsPickerView.setSubmitTextColor(color);
        mOptionsPickerView.setCancelTextColor(color);

        mOptionsPickerView.setPicker(datas);
        // The picker always opens on the first entry, not on the user's current value.
        mOptionsPickerView.setSelectOptions(0);
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes datas directly. Choosing index 2 in ageList sets the row and
                // userInfo.age to "3".
                view.setMessage(datas.get(options1));
                // Only the sex, age and stage rows have a matching field. Any other row just has
                // its text changed before the upload.
                switch (view.getId()) {
                    case R.id.activity_account_info_sex:
                        userInfo.sex = datas.get(options1);
                        break;
                    case R.id.activity_account_info_age:
                        userInfo.age = datas.get(options1);
                        break;
                    case R.id.activity_account_info_ocupation:
                        userInfo.stage = datas.get(options1);
                        break;
                    default:
                        break;
                }
                userModify();
            }
        });
        mOptionsPickerView.show();

    }

    private void showCityPickerView() {
        // 选项选择器
        final OptionsPickerView<String> mOptionsPickerView = new OptionsPickerView<>(activity);
        mOptionsPickerView.setTextSize(6);
        // 设置提交和取消栏的文字颜色
        int color = getResources().getColor(R.color.color_00cd9a);
        mOptionsPickerView.setSubmitTextColor(color);
        mOptionsPickerView.setCancelTextColor(color);

        // A two-level picker where the second column lists the cities of the province chosen in
        // the first, relying on the index pairing between provinces and cities.
        mOptionsPickerView.setPicker(provinces, cities, true);
        mOptionsPickerView.setSelectOptions(0);
        mOptionsPickerView.setOnOptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // option2 indexes the city list of the province picked at options1.
                mAddress.setMessage(provinces.get(options1) + " " + cities.get(options1).get(option2));
                userInfo.province = provinces.get(options1);
                userInfo.city = cities.get(options1).get(option2);
                userModify();
            }
        });
        mOptionsPickerView.show();

    }

    /**
     * Posts the six text fields of userInfo, without a photo. When result is true, the returned
     * LoginDto is serialized back to JSON and saved through AccountUtil. When result is false, its
     * errorMsg is shown. A network failure shows the generic network error string. The rows are
     * not redrawn here because callers update them before this call.
     */
    private void userModify() {
        RequestParams params = new UrlParams().getUrlParams();
        params.addFormDataPart("name", userInfo.name);
        params.addFormDataPart("sex", userInfo.sex);
        params.addFormDataPart("age", userInfo.age);
        params.addFormDataPart("stage", userInfo.stage);
        params.addFormDataPart("province", userInfo.province);
        params.addFormDataPart("city", userInfo.city);
        HttpRequest.post(UrlConstants.USER_MODIFY, params, new BaseHttpRequestCallback<LoginDto>() {
            @Override
            protected void onSuccess(LoginDto loginDto) {
                super.onSuccess(loginDto);
                if (loginDto.result) {
                    Gson gosn = new Gson();
                    String json = gosn.toJson(loginDto);
                    try {
                        AccountUtil.saveLoginuserDto(json, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UIUtils.showToast(loginDto.errorMsg);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                UIUtils.showToast(UIUtils.getString(R.string.error_net_work));
            }
        });
    }

    /**
     * The last avatar image written by saveBitmapFile. It is set in onActivityResult just before
     * userPhotoModify, and when it is null no photo part is sent.
     */
    private File avatarFile;

    /**
     * Sends the same fields as userModify plus the avatar file. After a successful save it reloads
     * the profile and redraws the avatar.
     */
    private void userPhotoModify() {
        RequestParams params = new UrlParams().getUrlParams();
        params.addFormDataPart("name", userInfo.name);
        params.addFormDataPart("sex", userInfo.sex);
        params.addFormDataPart("age", userInfo.age);
        params.addFormDataPart("stage", userInfo.stage);
        params.addFormDataPart("province", userInfo.province);
        params.addFormDataPart("city", userInfo.city);
        if (avatarFile != null) {
            params.addFormDataPart("userPhoto", avatarFile);
        }
        HttpRequest.post(UrlConstants.USER_MODIFY, params, new BaseHttpRequestCallback<LoginDto>() {
            @Override
            protected void onSuccess(LoginDto loginDto) {
                super.onSuccess(loginDto);
                if (loginDto.result) {
                    Gson gosn = new Gson();
                    String json = gosn.toJson(loginDto);
                    try {
                        // The avatar is redrawn only when AccountUtil reports that the save
                        // worked.
                        if (AccountUtil.saveLoginuserDto(json, activity)) {
                            // userInfo is replaced by the stored copy, so later edits start from
                            // the profile the server returned, including the new photo address.
                            userInfo = AccountUtil.getUserInfo();
                            if (!TextUtils.isEmpty(userInfo.photo)) {
                                GlideUtils.loadCircle(activity, userInfo.photo, R.mipmap.img_defaut_avater, mAvatarImg);
                            } else {
                                GlideUtils.loadCircle(activity, R.mipmap.img_defaut_avater, R.mipmap.img_defaut_avater, mAvatarImg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    UIUtils.showToast(loginDto.errorMsg);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                UIUtils.showToast(UIUtils.getString(R.string.error_net_work));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_CAMERA:
                if (resultCode == RESULT_OK) {
                    try {
                        //从图片的路径中构建 Bitmap
                        Bitmap bitmap = BimpUtils.revitionImageSize(path);
                        avatarFile = saveBitmapFile(bitmap);
                        userPhotoModify();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case RESULT_IMAGE:
                // A gallery result carries the chosen image's content Uri in data.
                if (resultCode == RESULT_OK && data != null) {
                    Uri selectedImage = data.getData();
                    try {
                        // The stream is opened twice. The first call only checks that it opens,
                        // and the second one is decoded.
                        if (getContentResolver().openInputStream(selectedImage) != null) {
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
                            // decodeStream returns null for data it cannot decode, and in that
                            // case nothing is saved or uploaded.
                            if (bitmap != null) {
                                // 压缩图片
                                bitmap = BimpUtils.imageZoom(bitmap);
                                avatarFile = saveBitmapFile(bitmap);
                                userPhotoModify();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case USER_NAME:
                if (resultCode == RESULT_OK) {
                    // The new nickname goes into userInfo, so it is sent together with the rest of
                    // the profile.
                    userInfo.name = data.getStringExtra("name");
                    mNick.setMessage(userInfo.name);
                    userModify();
                    // The break sits inside the if. A result that is not OK falls through to
                    // default, which does nothing.
                    break;
                }
            default:
                break;
        }
    }

    /**
     * 展示选择框
     */
    private void showPhotoDialog() {
        // The dialog is a full-width panel anchored to the bottom of the screen. Touching outside
        // it does not close it, so the user picks camera, album or cancel.
        final Dialog dialog = new Dialog(this, R.style.theme_dialog);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // 让对话框的边距为 0
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM); // 设置对话框显示的位置

        View view = View.inflate(this, R.layout.select_image_dialog, null);
        Button btn_xiangji = (Button) view.findViewById(R.id.btn_xiangji);
        Button btn_xiangce = (Button) view.findViewById(R.id.btn_xiangce);
        Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
        // 直接开启照相机
        btn_xiangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // From API 23 the camera permission has to be requested at run time. On older
                // versions the camera is opened directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getUseCameraPermission();
                } else {
                    openXiangji();
                }
            }
        });
        // 直接打开相册
        btn_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openXiangce();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    // a.获取使用相机的权限
    void getUseCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the value doNext matches when the answer arrives.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            openXiangji();
        }
    }

    // b.处理提示用户是否开启权限的对话框结果的方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    // c.对开启权限后的处理
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            // grantResults can be empty when the request is interrupted, so the length check comes
            // before reading index 0.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openXiangji();
            } else {
                Toast.makeText(this, "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void openXiangji() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A UUID file name gives each shot its own file. Its absolute path is kept in path for
        // onActivityResult.
        File file = new File(FileUtil.getDir("xdfaio/it_sup_pic"), UUID.randomUUID().toString() + ".png");
        path = file.getAbsolutePath();// 图片的绝对路径

        ContentValues contentValues = new ContentValues(1);
        // A MediaStore row is inserted with DATA set to path. Its Uri is passed as EXTRA_OUTPUT so
        // the camera writes its image to that file.
        contentValues.put(MediaStore.Images.Media.DATA, path);
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

        startActivityForResult(intent, RESULT_CAMERA); // 回调
    }

    private void openXiangce() {
        // Opens a picker over the images in external storage.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, RESULT_IMAGE); // 回调
    }

    /**
     * 解析相关数据
     */
    private void setProvinceAndCity() {
        try {
            // The asset's root is an array of dictionaries, each with a "state" string and a
            // "cities" array. Entry i becomes provinces[i] and cities[i].
            NSArray options = (NSArray) PropertyListParser.parse(this.getAssets().open("area.plist"));
            for (int i = 0; i < options.count(); i++) {
                provinces.add(((NSDictionary) options.objectAtIndex(i)).objectForKey("state").toJavaObject().toString());
                ArrayList<String> temp = new ArrayList<>();
                Object[] list = (Object[]) ((NSDictionary) options.objectAtIndex(i)).objectForKey("cities").toJavaObject();
                for (Object o : list) {
                    temp.add(o.toString());
                }
                cities.add(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * path is empty until openXiangji sets it.
     */
    private String path = "";// 拍照获取图片的绝对路径

    private File saveBitmapFile(Bitmap bitmap) {
        // The file name is fixed, so each new avatar overwrites the previous avatar.jpg.
        final File file = new File(CacheManager.getInstance().getImageCachePath() + "/avatar.jpg");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // The image is written as JPEG at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
