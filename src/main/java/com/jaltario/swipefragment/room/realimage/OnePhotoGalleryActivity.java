/*
 * Shows every image from the external MediaStore in a grid with a checkbox per cell, highest media
 * id first. Three parallel arrays filled from the query, indexed by grid position, hold each
 * image's id, file path and selection flag. The adapter and the select button share those arrays.
 * The select button returns a result only when exactly one image is checked, and back returns a
 * cancelled result. Each cell loads its micro thumbnail on a separate AsyncTask.
 */
package com.jaltario.swipefragment.room.realimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.jaltario.smarthome2019.R;

public class OnePhotoGalleryActivity extends Activity {

    /**
     * arrPath, thumbnailsselection and ids all have length count, and index i in each refers to
     * cursor row i and grid position i.
     */
    private String[] arrPath;
    private boolean[] thumbnailsselection;
    private int ids[];
    /**
     * Grid size reported by the adapter; the select button's local count hides this field inside
     * its listener.
     */
    private int count;
    private ImageAdapter imageAdapter;
    private GridView grdImages;
    private Button btnSelect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_gallery);
        grdImages = (GridView) findViewById(R.id.grdImages);
        btnSelect = (Button) findViewById(R.id.btnSelect);
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media._ID + " DESC");
        int image_column_index = cursor.getColumnIndex(MediaStore.Images.Media._ID);
        count = cursor.getCount();
        arrPath = new String[count];
        ids = new int[count];
        thumbnailsselection = new boolean[count];
        // Every row is copied into the arrays up front so the adapter never needs the cursor,
        // which is closed right after.
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            ids[i] = cursor.getInt(image_column_index);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            arrPath[i] = cursor.getString(dataColumnIndex);
        }
        imageAdapter = new ImageAdapter();
        grdImages.setAdapter(imageAdapter);
        cursor.close();


        btnSelect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each checked path is appended followed by "|", so a single selected path P is
                // returned as "P|".
                String selectImages = "";
                int count = 0;
                for (int i = 0; i < thumbnailsselection.length; i++) {
                    if (thumbnailsselection[i]) {
                        count++;
                        selectImages += arrPath[i] + "|";
                    }
                }
                // With no image or more than one checked, only a toast is shown and the activity
                // stays open.
                if (count == 0) {
                    Toast.makeText(getApplicationContext(),
                            "" + getString(R.string.select_one), Toast.LENGTH_LONG).show();
                } else if (count > 1) {
                    Toast.makeText(getApplicationContext(),
                            "" + getString(R.string.only_select_one), Toast.LENGTH_LONG).show();
                } else {
                    // The caller reads the chosen path from the "data" extra under RESULT_OK.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("data", selectImages);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 0 is RESULT_CANCELED; it is set before super finishes the activity so the caller sees a
        // cancel.
        setResult(0);
        super.onBackPressed();
    }

    /**
     * Grid items and their ids are just positions; all per-image data comes from the outer
     * activity's arrays.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ImageAdapter() {
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return count;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Cells are recycled, so the ids and listeners are re-bound on every call to point at the
         * current position rather than the one the view was first made for.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(
                        R.layout.custom_gallery_item, null);
                holder.imgThumb = (ImageView) convertView.findViewById(R.id.imgThumb);
                holder.chkImage = (CheckBox) convertView.findViewById(R.id.chkImage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The view id carries the position into the click listeners, which read it back with
            // getId.
            holder.chkImage.setId(position);
            holder.imgThumb.setId(position);
            // The array flag is flipped together with the checkbox, and the array is what the
            // select button and later rebinds read.
            holder.chkImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    int id = cb.getId();
                    if (thumbnailsselection[id]) {
                        cb.setChecked(false);
                        thumbnailsselection[id] = false;
                    } else {
                        cb.setChecked(true);
                        thumbnailsselection[id] = true;
                    }
                }
            });
            // Tapping the thumbnail toggles the same flag as the checkbox, reading the position
            // from the checkbox id.
            holder.imgThumb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int id = holder.chkImage.getId();
                    if (thumbnailsselection[id]) {
                        holder.chkImage.setChecked(false);
                        thumbnailsselection[id] = false;
                    } else {
                        holder.chkImage.setChecked(true);
                        thumbnailsselection[id] = true;
                    }
                }
            });
            // A failing thumbnail load is ignored so the cell still shows and its checkbox still
            // works.
            try
            {
                setBitmap(holder.imgThumb, ids[position]);
            }
            catch (Throwable e){

            }
            // A recycled checkbox keeps the previous row's state, so it is reset from the array
            // for this position.
            holder.chkImage.setChecked(thumbnailsselection[position]);
            holder.id = position;
            return convertView;
        }
    }

    /**
     * Caches a cell's child views in its tag so recycled cells skip findViewById.
     */
    class ViewHolder {
        ImageView imgThumb;
        CheckBox chkImage;
        int id;
    }

    /**
     * Fetches the MICRO_KIND thumbnail for a media id off the UI thread, then sets it on the given
     * view in onPostExecute on the UI thread.
     */
    private void setBitmap(final ImageView imageView, final int id) {
        new AsyncTask<Void,Void,Bitmap>(){

            @Override
            protected Bitmap doInBackground(Void... voids) {
                return MediaStore.Images.Thumbnails.getThumbnail(
                        getApplicationContext().getContentResolver(), id,
                        MediaStore.Images.Thumbnails.MICRO_KIND, null);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                imageView.setImageBitmap(bitmap);
            }
        }.execute();
    }
}
