package com.zendelia.ruletgaja.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.zendelia.ruletgaja.asset.Asset;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the roulette images. Each requested id gets a plain placeholder region at once, and the
 * image takes its place in that same region when it arrives; an image that fails to arrive leaves
 * the placeholder. Textures are made on the render thread, so getImages is read there too.
 */
public class Downloader {

    private static final String TAG = "RuletGaja";
    private static Downloader instance;

    private final Map<Integer, TextureRegion> images = new HashMap<Integer, TextureRegion>();

    public static Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public void doDownload(final Integer id, String url) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (!images.containsKey(id)) {
                    images.put(id, new TextureRegion(Asset.getTextureByName("grey")));
                }
            }
        });
        Net.HttpRequest request = new HttpRequestBuilder().newRequest().method(Net.HttpMethods.GET).url(url).build();
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                final byte[] bytes = httpResponse.getResult();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            images.get(id).setRegion(new Texture(new Pixmap(bytes, 0, bytes.length)));
                        } catch (Exception e) {
                            Gdx.app.log(TAG, "Image " + id + " not readable: " + e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.log(TAG, "Image " + id + " not downloaded: " + t.getMessage());
            }

            @Override
            public void cancelled() {
                Gdx.app.log(TAG, "Image " + id + " download cancelled.");
            }
        });
    }

    public Map<Integer, TextureRegion> getImages() {
        return images;
    }
}
