/*
 * Registers a Glide loader that turns String models into InputStreams through
 * PackageModelLoaderFactory, after the base module's own setup.
 */
package com.android.ijoysoftlib.applock.image;

import android.content.Context;

import app.icon.PackageModelLoaderFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.module.GlideModule;

public class GMGlideModule extends AppGlideModule implements GlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        //方便调用原有的 通用配置
        super.registerComponents(context, glide, registry);
        // prepend places this loader ahead of Glide's built-in String loaders, so it is tried
        // first for every String model.
        registry.prepend(String.class,//拼装的应用包名
                InputStream.class, //生成为流对象
                //增加的模型解码器 用于链接应用icon
                new PackageModelLoaderFactory(context));
    }
}
