/*
 * Static helpers that build the UI from drawable resources. They decode bitmaps and drawables,
 * make pressed/focused selectors, and add ImageViews, Buttons and TextViews to an AbsoluteLayout.
 * Positions and sizes are given in a 1280x720 design space and scaled by MainActivity's
 * mScreenWidth and mScreenHeight, so the context passed must be that activity. addPicF and
 * createButton also subtract an anchor fraction of the scaled size, so callers can place an image
 * by its centre or a corner; addMask instead takes plain pixels.
 */
package cn.lanbedor.iptv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class tools {
    @SuppressWarnings("deprecation")
	public static StateListDrawable newSelector(Context context, int idNormal, int idPressed) {
        // StateListDrawable uses the first entry whose states all match. Pressed-and-enabled is
        // therefore listed first, and the empty set comes last to catch everything else. The
        // focused and window-focused slots reuse the normal image, and an id of -1 leaves a slot
        // null.
        StateListDrawable bg = new StateListDrawable(); 
        Drawable normal = idNormal == -1 ? null : streamLoadDrawable(context, idNormal); 
        Drawable pressed = idPressed == -1 ? null : streamLoadDrawable(context, idPressed);
        Drawable focused = idNormal == -1 ? null : streamLoadDrawable(context, idNormal);
        Drawable unable = idNormal == -1 ? null : streamLoadDrawable(context, idNormal);
        bg.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        bg.addState(new int[] {android.R.attr.state_enabled, android.R.attr.state_focused}, focused);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[]{android.R.attr.state_focused}, focused);
        bg.addState(new int[]{android.R.attr.state_window_focused}, unable);
        bg.addState(new int[]{}, normal);
        return bg;
    }
	
	public static Bitmap streamLoadBmp(Context context, int idImg) {
		// Id 0 means no image and returns null without decoding anything.
		if (idImg == 0) {
			return null;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
	    options.inInputShareable = true;

		return BitmapFactory.decodeResource(context.getResources(), idImg,
				options);
	}

	public static Bitmap streamLoadBmp(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
	    options.inInputShareable = true;		
		return BitmapFactory.decodeFile(path, options);
	}

	public static Drawable streamLoadDrawable(Context context, int idImg) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
	    options.inInputShareable = true;
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), idImg, options);
		// Passing the Resources lets the BitmapDrawable take its density from the current display.
		return new BitmapDrawable(context.getResources(), bmp);
	}
	
	public static ImageView addPicF(Context context, int x, int y, int idImg,
			int tag, AbsoluteLayout layer, double aX, double aY) {
		ImageView img = new ImageView(context);
		img.setId(tag);

		Bitmap bmp = streamLoadBmp(context, idImg);
		img.setImageBitmap(bmp);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		int width = bmp.getWidth();
		// A 200 px wide image on a 1920 px screen becomes 1920*200/1280 = 300 px; integer division
		// rounds down.
		width = ((MainActivity)context).mScreenWidth*width/1280;
		int height = bmp.getHeight();
		height = ((MainActivity)context).mScreenHeight*height/720;
		// x and y are scaled the same way. With the anchor applied, x 640 on a 1280 screen, width
		// 200 and aX 0.5 give a left edge of 540, centring the image on x.
		x = ((MainActivity)context).mScreenWidth*x/1280;
		y = ((MainActivity)context).mScreenHeight*y/720;
		// aX/aY are the anchor point as a fraction of the image size
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				width, height, (int)(x - width * aX),
				(int)(y - height * aY));

		layer.addView(img, lp);

		return img;
	}
	
	public static ImageView addMask(Context context, int x, int y, int width,
			int height, int tag, AbsoluteLayout layer) {
		// Coordinates and size are used as raw pixels, not design units. The background is black
		// with alpha 0xCF, so content behind it shows through dimly.
		ImageView img = new ImageView(context);
		img.setId(tag);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setBackgroundColor(0xCF000000);
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(width, height, x, y);
		layer.addView(img, lp);

		return img;
	}

	public static ImageView addPicF(Context context, int x, int y, int idImg,
			int tag, AbsoluteLayout layer, double sx, double sy,double aX, double aY) {
		// Placement and scaling match the other addPicF, and the size comes from the bitmap alone.
		ImageView img = new ImageView(context);
		img.setId(tag);

		Bitmap bmp = streamLoadBmp(context, idImg);
		img.setImageBitmap(bmp);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		int width = bmp.getWidth();
		width = ((MainActivity)context).mScreenWidth*width/1280;
		int height = bmp.getHeight();
		height = ((MainActivity)context).mScreenHeight*height/720;
		x = ((MainActivity)context).mScreenWidth*x/1280;
		y = ((MainActivity)context).mScreenHeight*y/720;
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				width, height, (int)(x - width * aX),(int) (y - height * aY));

		layer.addView(img, lp);

		return img;
	}
	
	public static Button createButton(Context context, int x, int y, int idNormal, int idPress, int tag, AbsoluteLayout layer, double aX, double aY) {
		Button btn = new Button(context);
		btn.setId(tag);

		// Decoded only to measure the button. The selector decodes its own copies, so recycling
		// this bitmap after layout leaves the background intact.
		Bitmap bmp = streamLoadBmp(context, idNormal);
		
		btn.setBackgroundDrawable(newSelector(context, idNormal, idPress));

		int width = bmp.getWidth();
		width = ((MainActivity)context).mScreenWidth*width/1280;
		int height = bmp.getHeight();
		height = ((MainActivity)context).mScreenHeight*height/720;
		x = ((MainActivity)context).mScreenWidth*x/1280;
		y = ((MainActivity)context).mScreenHeight*y/720;
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
				width, height, (int)(x - width * aX), (int)(y - height * aY));

		layer.addView(btn, lp);
		bmp.recycle();
		
		return btn;
	}
	
	public static TextView addLabel(Context context, String text, int x, int y, int tag, AbsoluteLayout layer, int color) {
		int textSize = 30;
		int offset = 0;
		int offsety = 0;
		// Screens wider than 1280 get larger text, plus a nudge of 10 px right and 3 px down on
		// top of the scaled position. The size goes to setTextSize, which reads it in scaled
		// pixels, so the 1280x720 factor does not apply to it.
		if(((MainActivity)context).mScreenWidth>1280){
			textSize = 40;
			offset = 10;
			offsety = 3;
		}
		TextView tv = new TextView(context);
		tv.setTextSize(textSize);
		tv.setText(text);
		tv.setId(tag);
		tv.setTextColor(color);
		// Added first with default parameters and then given absolute ones; WRAP_CONTENT lets the
		// text size itself.
		layer.addView(tv);
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
	    		 AbsoluteLayout.LayoutParams.WRAP_CONTENT,  
	    		 AbsoluteLayout.LayoutParams.WRAP_CONTENT,  
                 ((MainActivity)context).mScreenWidth*x/1280+offset,  
                 ((MainActivity)context).mScreenHeight*y/720+offsety);
	    tv.setLayoutParams(lp);
	    
	    return tv;
	}
}
