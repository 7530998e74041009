/*
 * Draws a volume indicator in 1280x720 design units scaled to the screen: a speaker icon, fifteen
 * bars lit up to m_curVolumn, and the number itself. The artwork loads once in the constructor.
 * onDraw reads m_curVolumn on every pass, so a new value appears at the next redraw.
 */
package cn.lanbedor.iptv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import cn.lanbedor.ibf.R;

public class czVolumnShow extends View {
	private Bitmap BmpIcon,BmpLine,BmpLineLit;
	private Paint paint = new Paint(),textPaint = new Paint();
	public  int m_curVolumn=0;

	public czVolumnShow(Context context) {
		super(context);
		paint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(40);
		BmpIcon = tools.streamLoadBmp(context ,R.drawable.controller_speaker);
		BmpLine = tools.streamLoadBmp(context ,R.drawable.controller_l);
		BmpLineLit = tools.streamLoadBmp(context ,R.drawable.controller_il);
	}
	
	@Override
	public  void onDraw (Canvas canvas){
		float swidth = ((MainActivity)getContext()).mScreenWidth,sheight = ((MainActivity)getContext()).mScreenHeight;
		canvas.scale(swidth/1280,sheight/720);
		int posx = 0;
		if (BmpIcon !=null)
			canvas.drawBitmap(BmpIcon,posx,0, paint);
		posx += BmpIcon.getWidth();
		posx += 20;

		// 15 volume bars, the first m_curVolumn drawn lit
		for (int i=0;i<15;i++){
			// Only drawn bars move posx on, by their width plus an 8 px gap. A volume of 15 or
			// more lights every bar, and 0 or less lights none.
			if (i<m_curVolumn){
				if(BmpLineLit !=null){
					canvas.drawBitmap(BmpLineLit,posx,10, paint);
					posx+=BmpLineLit.getWidth();
					posx+=8;
				}
			}
			else{
				if (BmpLine !=null){
					canvas.drawBitmap(BmpLine,posx,10, paint);
					posx+=BmpLine.getWidth();
					posx+=8;
				}
			}
		}
		posx += 20;
		// The text baseline sits at y 55, 20 px right of the last bar.
		canvas.drawText(""+m_curVolumn, posx, 55, textPaint);
	}
	
}
