/*
 * Shows the device's images in a three-column grid and returns the user's pick to the caller
 * through setResult, either one image (compressed or cropped) or a list chosen in multi-select
 * mode. onCreate reads the options from the launching Intent and builds the grid and bar, but
 * scanning waits for onResume. There the storage permission is checked and either requested or
 * used to start a single ImageScanner2 scan. Its onImagesLoaded callback fills the grid with the
 * first folder on the UI thread. A folder list overlay, added to the content FrameLayout, lets the
 * user switch folders, and a crop screen started with request code 1001 returns through
 * onActivityResult.
 */
package com.dalveren.bke.lib.media.imagepicker.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.co.R;
import com.dalveren.bke.lib.commonui.toast.ToastMessage;
import com.dalveren.bke.lib.commonui.util.ToastUtil;
import com.dalveren.bke.lib.commonui.widget.LoadingDialog;
import com.dalveren.bke.lib.commonui.widget.PermissionSettingView;
import com.dalveren.bke.lib.log.LogFacade;
import com.dalveren.bke.lib.media.imagepicker.adapter.FolderAdapter;
import com.dalveren.bke.lib.media.imagepicker.adapter.ImageAdapter;
import com.dalveren.bke.lib.media.imagepicker.bean.ImageFolder;
import com.dalveren.bke.lib.media.imagepicker.bean.ImageItem;
import com.dalveren.bke.lib.media.imagepicker.service.ImageScanner2;
import com.dalveren.bke.lib.media.imagepicker.util.DisplayUtils;
import com.dalveren.bke.lib.media.imagepicker.util.ImageUtils2;
import com.dalveren.bke.lib.media.imagepicker.widget.FolderPopUpWindow;
import com.dalveren.bke.lib.media.imagepicker.widget.GridSpacingItemDecoration;
import com.dalveren.bke.lib.toolkit.listener.SeabankClickListener;
import com.dalveren.bke.lib.utils.util.ThreadUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片选择的主界面Activity
 * 扫描手机中的图片，以网格形式显示
 */
public class ImageGridActivity extends BaseActivity implements SeabankClickListener, ImageScanner2.OnImagesLoadedListener,
    ImageAdapter.ImageClickListener {

    /**
     * Log tag for the LogFacade debug lines in this class.
     */
    public static final String TAG = ImageGridActivity.class.getSimpleName();
    /**
     * Request code checked in onRequestPermissionsResult; results for any other code are ignored
     * there.
     */
    public static final int REQUEST_PERMISSION_STORAGE = 0x01;


    /**
     * Read from "extra_key_need_crop" (default true); in single-select mode it decides between the
     * crop screen and the in-place compression path.
     */
    public boolean needCrop = true; //true 表示需要裁剪

    /**
     * When true, taps only change the selection and the send button returns it; the single-pick
     * paths in onImageItemClick are never reached.
     */
    public boolean multipleChoices = false; //true 表示支持多选

    /**
     * Set just before a scan starts, in both onResume and the permission callback, so
     * ImageScanner2 is created at most once per activity instance whichever path runs first.
     */
    public boolean storageRequested = false; //是否已开始扫描图片

    //底部加载图片
    public RecyclerView recyclerView;

    //图片存储data
    public List<ImageFolder> folders;

    //显示Folder的文件夹
    public FolderPopUpWindow folderWindow;

    /**
     * Created with no items; it is filled in onImagesLoaded and again whenever a folder is picked
     * in the overlay.
     */
    public ImageAdapter gridAdapter;

    // 多选时，发送按钮
    public Button sendButton;

    /**
     * Shows the "recent" text after loading, the album text while the folder overlay is open, and
     * the folder name after a pick.
     */
    public TextView titleView;

    /**
     * Top bar; its height plus the status bar height gives the overlay's top margin in
     * showFolderWindow.
     */
    public View barView;

    /**
     * Stays null until the first overlay opens (initFolderWindow), which is why onImagesLoaded
     * checks it before use.
     */
    public FolderAdapter folderAdapter;

    public ImageView moreView;

    /**
     * True while folderWindow is attached; a second moreLayout click is ignored until
     * closeFolderWindow clears it.
     */
    public boolean folderShowing = false;

    /**
     * Created lazily and shared by the scan path and the compression path; both hide it when their
     * work ends.
     */
    public LoadingDialog loadingDialog;

    public Dialog permissionDialog;

    //防连点
    public volatile boolean processing = false;

    /**
     * Reset to false each time the settings dialog is built and set by its button callback;
     * onPermissionDialogDismiss reads it to decide whether to finish.
     */
    public boolean permissionGranted = false;

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Only a crop result is acted on: request 1001 with RESULT_OK and extras. The crop screen's
     * Intent is passed on unchanged as this screen's result when it holds an ImageItem under
     * "extra_result_items", and the picker closes either way. A cancelled crop leaves the grid
     * open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从裁剪界面返回,直接把数据传出去
        if (data != null && data.getExtras() != null) {
            if (requestCode == 1001 && resultCode == RESULT_OK) {
                ImageItem imageItem = data.getParcelableExtra("extra_result_items");
                if (null != imageItem) {
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only views and options are set up here; the permission check and the scan start in
        // onResume, which runs after this.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seabank_sdk_activity_image_grid);
        Intent intent = getIntent();
        if (null != intent) {
            needCrop = intent.getBooleanExtra("extra_key_need_crop", true);
            multipleChoices = intent.getBooleanExtra("extra_key_multiple_choices", false);
            intent.getBooleanExtra("extra_support_upload", true);
        }
        //初始化GridView
        recyclerView = findViewById(R.id.recyclerView);
        gridAdapter = new ImageAdapter(this, null, multipleChoices);
        // Three columns, matching the span count of 3 passed to GridSpacingItemDecoration in
        // onImagesLoaded.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(gridAdapter);
        sendButton = (Button) findViewById(R.id.btn_send);
        if (multipleChoices) {
            // The limit comes from "extra_key_max_choices_count" with 0 as default; the adapter
            // enforces it.
            gridAdapter.setMaxSelectCount(intent.getIntExtra("extra_key_max_choices_count", 0));
            sendButton.setVisibility(multipleChoices == true ? View.VISIBLE : View.GONE);

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is set as the result only when at least one image is picked; with
                    // none, the activity finishes without setResult and the caller sees
                    // RESULT_CANCELED, the Android default.
                    ArrayList<ImageItem> selectItems = gridAdapter.getSelectedItems();
                    if (selectItems != null && selectItems.size() > 0) {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("extra_selected_images", selectItems);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }
            });
        }

        //顶部标题栏
        barView = findViewById(R.id.bar);
        // From API 23 the bar and the anchor view get the status bar height as top margin, changed
        // in place on their existing RelativeLayout params before the first layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) barView.getLayoutParams();
            lp.topMargin = getStatusBarHeight(this);
        }

        View view = findViewById(R.id.anchor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
            lp.topMargin = getStatusBarHeight(this);
        }

        //初始化点击事件
        findViewById(R.id.close).setOnClickListener(this);
        // Both clicks go to onSeabankClick, which tells them apart by view id.
        findViewById(R.id.moreLayout).setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);
        // Title uses the platform "sans-serif-medium" family.
        titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        moreView = (ImageView) findViewById(R.id.more);
    }

    /**
     * Called by the adapter after a tap (registered in onImagesLoaded). In multi-select mode it
     * only refreshes the send button: with 3 selected the formatted countdown string gets 3 and
     * the button is enabled; with 0 it shows the plain send text and is disabled. In single mode
     * it checks size, the processing guard, then compresses or crops.
     */
    @Override
    public synchronized void onImageItemClick(final ImageItem imageItem) {
        //多选模式下，更新发送按钮
        if (multipleChoices) {
            int selectedCount = gridAdapter.getSelectedItems().size();
            if (selectedCount > 0) {
                String str = getString(R.string.seabank_sdk_text_user_send_countdown);
                sendButton.setText(String.format(str, selectedCount));
                sendButton.setEnabled(true);
            } else {
                sendButton.setText(getString(R.string.seabank_sdk_bt_send));
                sendButton.setEnabled(false);
            }

            return;
        }
        //图片点击事件
        if (imageItem.size > 1024 * 1024 * 10) {
            // Reached when the image is over 10 × 1024 × 1024 = 10,485,760 bytes; it is rejected
            // with a failure toast.
            ToastUtil.showMessage(new ToastMessage(R.string.seabank_sdk_toast_message_up_size, "failure"));
            return;
        }
        // processing is set before the compression thread starts and cleared on the UI thread when
        // it ends, so taps made while compressing are dropped.
        if (processing) {
            return;
        }

        if (!needCrop) {
            processing = true;
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // Compression runs on a new thread to keep the UI thread free. The result is posted
            // back with runOnUiThread, where the dialog is hidden and the item is returned.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String compressPicPath = ImageUtils2.compressImageUri(ImageGridActivity.this, Uri.parse(imageItem.path), 500);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            processing = false;
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dimiss();
                            }
                            Intent intent = new Intent();
                            // The item's path is overwritten with the compressed file path before
                            // the item is parcelled into the result under "extra_result_items",
                            // the same key onActivityResult reads for crops.
                            imageItem.path = compressPicPath;
                            intent.putExtra("extra_result_items", imageItem);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            }).start();

            return;
        }

        //需要裁剪，点击进入裁剪界面
        Intent intent = new Intent(ImageGridActivity.this, ImageCropActivity.class);
        // The crop target defaults to ImageCropActivity. If the caller names another class in
        // "extra_crop_activity_name" and Class.forName loads it, that class is used instead; on
        // ClassNotFoundException the default stays.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("extra_crop_activity_name"))) {
            try {
                Class<?> cls = Class.forName(getIntent().getStringExtra("extra_crop_activity_name"));
                intent = new Intent(ImageGridActivity.this, cls);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        //穿透数据
        intent.putExtra("extra_crop_activity_name", getIntent() != null ? getIntent().getStringExtra("extra_crop_activity_name") : "");
        intent.putExtra("extra_from_type", 1);
        intent.putExtra("key_image_path", imageItem.path);
        startActivityForResult(intent, 1001);
    }


    /**
     * A grant starts the scan if none has started, without the loading dialog that the onResume
     * path shows. A denial, or an empty result array from a cancelled request, opens the settings
     * dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSION_STORAGE) {
            return;
        }
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!storageRequested) {
                storageRequested = true;
                new ImageScanner2(this, null, this);
            }
        } else {
            // Permission was denied or request was cancelled
            showPermissionSettings();
        }
    }

    //展示手动跳转去授权的页面
    public final void showPermissionSettings() {
        // Builds a new full-screen dialog on each call, asking for WRITE_EXTERNAL_STORAGE with a
        // single enable button.
        LogFacade.debug(TAG, "---showPermissionSettingView--- ");
        permissionDialog = new Dialog(this, 0);
        // Starts false so that a dismissal without choosing "go to settings" closes the picker.
        permissionGranted = false;
        PermissionSettingView permissionSettingView = new PermissionSettingView(this);
        permissionSettingView.bindData(getString(R.string.seabank_sdk_bt_storage_permission_title),
            getString(R.string.seabank_sdk_bt_storage_permission_desc),
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            new String[]{getString(R.string.seabank_sdk_bt_storage_enable)}, new String[]{""});
        permissionSettingView.setBtnClickCallback(new PermissionSettingView.IBtnClickCallback() {
            @Override
            public void btnClick(boolean goSetting, String operate) {
                // Both branches dismiss the dialog, so the choice stored here is what the dismiss
                // listener acts on: false finishes the activity, true keeps it open, and the next
                // onResume checks the permission again.
                permissionGranted = goSetting;
                if (goSetting) {
                    permissionDialog.dismiss();
                } else {
                    permissionDialog.dismiss();
                }
            }
        });

        // Every dismissal, whether from a button or otherwise, goes through
        // onPermissionDialogDismiss.
        permissionDialog.setOnDismissListener(dialog -> onPermissionDialogDismiss(dialog));
        permissionDialog.setContentView(permissionSettingView);
        Window window = permissionDialog.getWindow();
        if (window != null) {
            // Makes the window transparent, undimmed, unpadded and full screen, so the settings
            // view covers the whole activity.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//去掉背景变暗
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        permissionDialog.show();
    }

    /**
     * Closes the picker unless the user chose to go to settings.
     */
    private void onPermissionDialogDismiss(DialogInterface dialog) {
        if (!permissionGranted) {
            finish();
        }
    }

    // 图片扫描完成的回调，在主线程刷新列表和文件夹
    @Override
    public void onImagesLoaded(final List<ImageFolder> folders) {
        // Every change to views and adapters happens inside this Runnable on the UI thread,
        // whichever thread delivered the folders.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dimiss();
                }

                // Storing the list is what lets the moreLayout click open the folder overlay;
                // before this it returns early.
                ImageGridActivity.this.folders = folders;
                //默认展示第一个Folder
                if (folders == null || folders.size() == 0) {
                    // Null or empty results clear the grid; the cast fixes which updateItems
                    // signature the null is passed to.
                    gridAdapter.updateItems((LinkedList<ImageItem>) null);
                } else {
                    // The first folder is shown under the "recent" title, and an already-built
                    // overlay gets the new list.
                    gridAdapter.updateItems(folders.get(0).images);
                    titleView.setText(R.string.seabank_sdk_recent);
                    if (folderAdapter != null) {
                        folderAdapter.updateFolders(folders);
                    }
                    if (folderWindow != null) {
                        folderWindow.requestLayout();
                        folderWindow.invalidate();
                    }
                }
                // Taps reach onImageItemClick only from this point on, after the first load.
                gridAdapter.setItemClickListener(ImageGridActivity.this);
                // The count check adds the spacing decoration once, even if the scan reports more
                // than once; 3 spans and 2 dp spacing.
                if (recyclerView.getItemDecorationCount() < 1) {
                    recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                        3, DisplayUtils.dpToPx(ImageGridActivity.this, 2.0F), false));
                }
            }
        });
    }


    /**
     * Runs on each return to the foreground. While the settings dialog is showing, nothing is
     * checked, so no new request is made while the user decides. Above API 16 the permission is
     * checked and requested when missing; on older versions the scan starts directly.
     * storageRequested stops repeat scans in both branches.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (!storageRequested) {
                    storageRequested = true;
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog(this);
                    }
                    if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    new ImageScanner2(this, null, this);
                }
            } else {
                // The answer arrives in onRequestPermissionsResult with this request code.
                ActivityCompat.requestPermissions(ImageGridActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_STORAGE);
            }
        } else {
            if (!storageRequested) {
                storageRequested = true;
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                new ImageScanner2(this, null, this);
            }
        }
    }

    @Override
    public void onSeabankClick(View v) {
        // Close returns RESULT_CANCELED. moreLayout opens the overlay only after folders have been
        // loaded and while it is not already open.
        if (v.getId() == R.id.close) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v.getId() == R.id.moreLayout) {

            if (folders == null) {
                return;
            }
            if (folderShowing) {
                return;
            }
            //初始化文件夹菜单
            initFolderWindow();
            folderAdapter.updateFolders(folders);
            FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
            showFolderWindow();
        }
    }

    /**
     * Marks the overlay open, shows the album title and hides the arrow. The top margin is bar
     * height plus status bar height, so a 150 px bar and a 72 px status bar give 222 px. The
     * window is first removed from any old parent, because addView throws IllegalStateException
     * for a child that already has one.
     */
    public final void showFolderWindow() {
        folderShowing = true;
        titleView.setText(R.string.seabank_sdk_bt_album);
        moreView.setVisibility(View.GONE);

        int[] location = new int[2];
        barView.getLocationOnScreen(location);

        FrameLayout.LayoutParams folderWindowParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );

        folderWindowParams.topMargin = barView.getHeight() + getStatusBarHeight(this);
        // Debug log only; the value is not used in the layout.
        LogFacade.debug(TAG, "---y--- is%s", location[1] + barView.getHeight());
        if (folderWindow.getParent() != null) {
            ((ViewGroup) folderWindow.getParent()).removeView(folderWindow);
        }
        FrameLayout mContent = (FrameLayout) findViewById(android.R.id.content);
        mContent.addView(folderWindow, folderWindowParams);
    }

    /**
     * Undoes showFolderWindow: clears the flag and brings back the arrow with the up icon. The
     * title is not reset here; a folder pick sets it right after.
     */
    public final void closeFolderWindow() {
        folderShowing = false;
        moreView.setVisibility(View.VISIBLE);
        FrameLayout mContent = (FrameLayout) findViewById(android.R.id.content);
        moreView.setImageResource(R.mipmap.seabank_sdk_ic_shape_arrow_up);
        mContent.removeView(folderWindow);
    }

    /**
     * Builds the adapter and window once; later calls return at once and reuse them. A folder tap
     * always closes the overlay, and a non-null folder then replaces the title and the grid items.
     */
    public final void initFolderWindow() {
        if (folderWindow != null) {
            return;
        }
        folderAdapter = new FolderAdapter(this, null);
        folderAdapter.setFolderListener(new FolderSelectListener() {
            @Override
            public void onFolderSelected(ImageFolder folder) {
                closeFolderWindow();
                if (folder != null) {
                    titleView.setText(folder.name);
                    gridAdapter.updateItems(folder.images);
                }
            }
        });
        barView.getHeight();
        getStatusBarHeight(this);
        folderWindow = new FolderPopUpWindow(this, folderAdapter);
    }



    /**
     * What the folder list tells the album when a folder is tapped ({@link FolderAdapter} hands the
     * tapped folder to its listener through this interface).
     */
    public interface FolderSelectListener extends FolderAdapter.FolderClickListener {
        void onFolderSelected(ImageFolder folder);
    }
}
