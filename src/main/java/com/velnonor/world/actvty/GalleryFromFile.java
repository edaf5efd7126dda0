/*
 * Copies every .jpg file at the assets root into the app's files directory and pages through the
 * copies in a touch gallery. Up to three pages are kept alive on each side of the current one.
 */
package com.velnonor.world.actvty;

import android.app.Activity;
import android.os.Bundle;

import com.velnonor.world.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.FilePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

public class GalleryFromFile extends Activity {
	private GalleryViewPager viewPager;
	/**
	 * Copies in 1024-byte chunks until read returns 0 or -1. The input and output are closed in
	 * finally, even when the copy fails.
	 */
	private static void copyStream(InputStream input, File out) throws IOException {
        OutputStream output = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[1024];
            int read;
            while((read =input.read(buffer)) > 0){
                output.write(buffer, 0, read);
            }
        } finally {
            input.close();
            output.close();
        }
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		List<String> urls = new ArrayList<String>();
		try {
			String[] list = getAssets().list("");
			for(String file: list){
				// The regex must match the whole name, so "photo.jpg" is copied, but "photo.JPG"
				// and a bare ".jpg" are not.
				if (file.matches(".+\\.jpg")) {
					// On every launch this overwrites any file of the same name in getFilesDir.
					String path = getFilesDir()+"/"+ file;
					copyStream(getAssets().open(file), new File(path));
					urls.add(path);
				}
			}
		} catch (IOException e) {
			// An IO failure ends the loop, and images copied before it are still passed to the
			// adapter.
			e.printStackTrace();
		}
		FilePagerAdapter adapter = new FilePagerAdapter(this, urls);
		adapter.setOnItemChangeListener(new GalleryFromFileItemListener(this));
		viewPager = (GalleryViewPager) findViewById(R.id.viewer);
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(adapter);
	}
}
