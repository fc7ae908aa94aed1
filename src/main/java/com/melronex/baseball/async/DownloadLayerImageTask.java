/*
 * Downloads one image with Ion in the background. On the main thread it puts the image into the
 * logo layer of a LayerDrawable and sets that drawable as a RelativeLayout's background. The
 * drawable is the one given to setSourceLayerDrawable before execution, or else the app's batter
 * background resource. Nothing is applied when the layout passed in is null.
 */
package com.melronex.baseball.async;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;
import com.melronex.baseball.app.mzt.R;
import com.melronex.baseball.resources.PelotaActivity;

public class DownloadLayerImageTask extends AsyncTask<String,Void,Bitmap> {
    RelativeLayout relativeLayout;
    PelotaActivity currentActivity;

    /**
     * Optional; when it is left null, onPostExecute loads the default layered background instead.
     */
    LayerDrawable sourceLayerDrawable;

    public void setSourceLayerDrawable(LayerDrawable value){
        sourceLayerDrawable = value;
    }

    public DownloadLayerImageTask(RelativeLayout rLayout, PelotaActivity act) {
        relativeLayout = rLayout;
        currentActivity = act;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected Bitmap doInBackground(String... urls) {
        // Only the first URL is used; any further ones are ignored.
        String urldisplay = urls[0];
        Bitmap bitmap = null;
        try {
            //Obtener la imagen en la nube utilizando ION
            Future<Bitmap> fBitmap = Ion.with(currentActivity)
                    // load an image
                    .load(urldisplay)
                            // return a future that will get the bitmap
                    .asBitmap();

            // note that this may block
            bitmap = fBitmap.get();


        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        return bitmap;
    }


    protected void onPostExecute(Bitmap result) {
        if (relativeLayout !=null) {
            LayerDrawable background ;
            if (sourceLayerDrawable!=null){
                background = sourceLayerDrawable;
            }
            else{
                  background= (LayerDrawable)currentActivity.getResources().getDrawable( R.drawable.layerlist_batter_background);
            }

            BitmapDrawable bdb = new BitmapDrawable(result);
            bdb.setAlpha(255);
            // Anchors the logo to the top-right corner and clips it vertically to the layer's
            // bounds.
            bdb.setGravity(Gravity.TOP | Gravity.RIGHT | Gravity.CLIP_VERTICAL);
            // Replaces whatever drawable the layer with this id held, so reusing the same
            // LayerDrawable overwrites the earlier logo.
            background.setDrawableByLayerId(R.id.layerlist_test_logo,bdb);
            relativeLayout.setBackgroundDrawable(background);
        }

    }

}
