/*
 * Glide module that sets defaults for every image request in the app. Bitmaps decode as ARGB_8888
 * by default, and the memory category is set to LOW so Glide's caches shrink. GlideUrl loads are
 * routed through the OkHttpClient held by HttpMethods, so image downloads share that client's
 * configuration.
 */
package com.pelvirix.zwdz.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.util.Logger;

import java.io.InputStream;

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        Logger.e("GlideConfiguration", "registerComponents...");
        glide.setMemoryCategory(MemoryCategory.LOW);
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpMethods.getInstance().getOkHttpClient()));
    }
}
