/*
 * Hosts an image cropper and returns the crop as an activity result. initView reads the source URI
 * and crop options either from the intent data, with default options and an optional MediaStore
 * output target, or from a bundle extra. It then loads the image once and builds the toolbar menu
 * from the options. The crop action saves asynchronously through the crop view, whose completion
 * callback finishes with a result intent; load errors finish the same way, and back or home
 * cancel.
 */
package com.android.common.activity;

import util.ToastUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.android.common.util.crop.CropImage;
import com.android.common.util.crop.CropImageOptions;
import com.android.common.util.crop.CropImageView;
import com.android.ijoysoftlib.base.BaseActivity;
import com.lb.library.AndroidUtil;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.ads.AdManager;
import app.permission2.AppHelper;
import app.resources2.BoolResIds;
import app.resources2.DrawableResIds;
import app.resources2.IdResIds;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

public class CropImageActivity extends BaseActivity implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener, Toolbar.OnMenuItemClickListener {
    private Toolbar toolbar;
    private CropImageView cropImageView;
    private CropImageOptions cropOptions;
    private Uri outputUri;

    @Override
    protected void initView(Bundle savedInstanceState) {
        AdManager.setRestartGiftPending(true);
        Uri source;
        cropImageView = findViewById(ViewResIds.crop_image_view);
        // Data-URI launches get default options. Only this path can supply outputUri, so bundle
        // launches always get a file name generated by createOutputUri.
        if (getIntent() != null && getIntent().getData() != null) {
            source = getIntent().getData();
            cropOptions = new CropImageOptions();
            outputUri = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        } else {
            Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
            source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
            cropOptions = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        }
        setAdaptiveLayout(true);

        toolbar = findViewById(ViewResIds.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbar.inflateMenu(BoolResIds.menu_crop_image);
        configureMenu(toolbar.getMenu());
        toolbar.setOnMenuItemClickListener(this);
        // Only a fresh start loads the image; on recreation no load is started here.
        if (savedInstanceState == null) {
            if (source != null && !source.equals(Uri.EMPTY)) {
                cropImageView.setImageUriAsync(source);
            }
        }
        // This runs after configureMenu, so items removed there are looked up as null and skipped.
        // A loaded crop vector replaces any custom crop icon set there.
        updateMenuIcons();
    }

    public void configureMenu(Menu menu) {
        if (!cropOptions.allowRotation) {
            menu.removeItem(ViewResIds.menu_rotate);
        }
        if (!cropOptions.allowFlipping) {
            menu.removeItem(ViewResIds.menu_flip);
        }
        if (cropOptions.cropMenuCropButtonTitle != null) {
            MenuItem cropItem = menu.findItem(ViewResIds.menu_crop);
            cropItem.setTitle(cropOptions.cropMenuCropButtonTitle);
        }
        // An invalid custom icon resource throws and is ignored, leaving the icon as inflated.
        try {
            if (cropOptions.cropMenuCropButtonIcon != 0) {
                MenuItem cropItem = menu.findItem(ViewResIds.menu_crop);
                Drawable cropIcon = ContextCompat.getDrawable(this, cropOptions.cropMenuCropButtonIcon);
                cropItem.setIcon(cropIcon);
            }
        } catch (Exception ignored) {
        }
    }

    protected void performCrop() {
        // With no output requested, the activity still returns the crop geometry, using a null URI
        // and sample size 1.
        if (cropOptions.noOutputImage) {
            finishWithResult(null, null, 1);
            return;
        }
        // At least 50,000,001 bytes must be free on external storage. Otherwise it only shows a
        // toast and stays open.
        boolean ret = AppHelper.getExternalFreeBytes() > 50000000;
        if (!ret) {
            ToastUtils.showToast(this, StringIds.storage_not_enough);
            return;
        }
        // This local shadows the field; createOutputUri returns the field when the caller supplied
        // one.
        Uri outputUri = createOutputUri();
        cropImageView.saveCroppedImageAsync(outputUri, cropOptions.outputCompressFormat, cropOptions.outputQuality, cropOptions.outputWidth, cropOptions.outputHeight, cropOptions.outputSizeOptions);
    }

    protected Uri createOutputUri() {
        if (outputUri != null) return outputUri;
        Bitmap.CompressFormat compressFormat = cropOptions.outputCompressFormat;
        // The extension follows the compress format: JPEG gives .jpg, PNG gives .png and anything
        // else gives .webp. A JPEG crop is named IMG_, then the date digits, an underscore, the
        // time digits and .jpg.
        String ext = compressFormat == Bitmap.CompressFormat.JPEG ? ".jpg"
                : compressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp";
        String time = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        String filename = time + ext;
        String dir = cropOptions.outputDirectory;
        File file = new File(dir, filename);
        return Uri.fromFile(file);
    }

    protected Intent buildResultIntent(Uri uri, Exception error, int sample) {
        CropImage.ActivityResult ar = new CropImage.ActivityResult(
                cropImageView.getImageUri(),
                uri,
                error,
                cropImageView.getCropPoints(),
                cropImageView.getCropRect(),
                cropImageView.getRotatedDegrees(),
                cropImageView.getWholeImageRect(),
                sample
        );
        Intent intent = new Intent();
        // Copies every extra from the launching intent, so the caller gets its own extras back
        // alongside the result under CROP_IMAGE_EXTRA_RESULT.
        intent.putExtras(getIntent());
        intent.putExtra("CROP_IMAGE_EXTRA_RESULT", ar);
        return intent;
    }

    protected void finishWithResult(Uri uri, Exception error, int sample) {
        // -1 equals RESULT_OK. Any error reports result code 204 instead, with the error inside
        // the result.
        setResult(error == null ? -1 : 204, buildResultIntent(uri, error, sample));
        AndroidUtil.end(this);
    }

    protected void cancelCrop() {
        setResult(RESULT_CANCELED);
        AndroidUtil.end(this);
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        finishWithResult(result.getUri(), result.getError(), result.getSampleSize());
    }

    @Override
    protected int getLayoutId() {

        return StyleResIds.activity_crop_image;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelCrop();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Every item is reported as handled by returning true, including unknown ids.
        if (id == ViewResIds.menu_crop) {
            performCrop();
        } else if (id == ViewResIds.menu_rotate) {
            cropImageView.rotateImage(cropOptions.rotationDegrees);
        } else if (id == ViewResIds.menu_flip) {
            cropImageView.flipImage();
        } else if (id == android.R.id.home) {
            cancelCrop();
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listeners are registered on each start and cleared on each stop, pairing them with
        // the visible lifecycle.
        if (cropImageView != null) {
            cropImageView.setOnSetImageUriCompleteListener(this);
            cropImageView.setOnCropImageCompleteListener(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cropImageView != null) {
            cropImageView.setOnSetImageUriCompleteListener(null);
            cropImageView.setOnCropImageCompleteListener(null);
        }
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // After a successful load, the options may preset the crop window and a rotation. A
        // rotation of -1 or less means the image stays as loaded.
        if (error == null) {
            Rect rect = cropOptions.initialCropWindowRectangle;
            if (rect != null) {
                cropImageView.setCropRect(rect);
            }
            int rotate = cropOptions.initialRotation;
            if (rotate > -1) {
                cropImageView.setRotatedDegrees(rotate);
            }
        } else {
            // A load failure finishes with the error, so the caller receives result code 204.
            finishWithResult(null, error, 1);
        }
    }

    /**
     * Each vector is tinted with the same menu tint color before it is set.
     */
    private void updateMenuIcons() {
        Menu menu = toolbar.getMenu();

        // Rotate
        MenuItem cropItem = menu.findItem(ViewResIds.menu_rotate);
        VectorDrawableCompat flipHorizontalIcon = VectorDrawableCompat.create(getResources(), IdResIds.ic_rotate, getTheme());
        if (flipHorizontalIcon != null && cropItem != null) {
            flipHorizontalIcon.setTint(getResources().getColor(DrawableResIds.menu_icon_tint));
            cropItem.setIcon(flipHorizontalIcon);
        }

        // Flip
        MenuItem flipHorizontallyItem = menu.findItem(ViewResIds.menu_flip);
        VectorDrawableCompat flipHorizontallyIcon = VectorDrawableCompat.create(getResources(), IdResIds.ic_flip, getTheme());
        if (flipHorizontallyIcon != null && flipHorizontallyItem != null) {
            flipHorizontallyIcon.setTint(getResources().getColor(DrawableResIds.menu_icon_tint));
            flipHorizontallyItem.setIcon(flipHorizontallyIcon);
        }

        // Crop
        MenuItem applyItem = menu.findItem(ViewResIds.menu_crop);
        VectorDrawableCompat applyIcon = VectorDrawableCompat.create(getResources(), IdResIds.ic_crop, getTheme());
        if (applyIcon != null) {
            applyIcon.setTint(getResources().getColor(DrawableResIds.menu_icon_tint));
            applyItem.setIcon(applyIcon);
        }
    }
}
