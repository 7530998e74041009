/*
 * Draws a progress bar as stacked bitmaps: a background, a fill cropped to m_nProgress percent, an
 * optional blinking highlight and a frame, all scaled from a 1280x720 design to the screen size
 * held by MainActivity. startAni creates a Timer whose 50 ms ticks go through timerhandler to
 * onProgressing. Each tick, onProgressing moves m_nProgress, toggles the blink and invalidates, so
 * onDraw repaints with the new value. Artwork comes from setBmps and setLightPro, and setPosition
 * places the view in an AbsoluteLayout.
 */
package cn.lanbedor.iptv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.util.Timer;
import java.util.TimerTask;

public class czProgress extends View {
	private Bitmap bmpbg,bmppro,bmpframe,bmpLightBar;
	/**
	 * m_bStartAni stays true while an animation runs, and onProgressing ignores ticks once it is
	 * false; m_bOpenLight enables the blinking highlight bar.
	 */
	public boolean m_bStartAni,m_bOpenLight;
	/**
	 * Percent of the fill bitmap's width that onDraw shows.
	 */
	public int m_nProgress = 0;
	private int m_nEndProgress,m_nIncrease,m_nFullCount,m_nhasFull,m_nTimerCount;
	private Paint paint = new Paint();
	public int drawPosX = 0, drawPosY = 0,proOffsetX=0,proOffsetY=0;
	private boolean m_bIsLight;
	private Timer m_timer;

	public czProgress(Context context) {
		super(context);
		paint.setAntiAlias(true);
	}

	public czProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	} 	

	public czProgress(Context context,  AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);   
	}  
	
	public void setBmps(int bg,int pro,int frame){
		bmpbg = tools.streamLoadBmp(getContext() ,bg);
		bmppro = tools.streamLoadBmp(getContext() ,pro);
		bmpframe = tools.streamLoadBmp(getContext() ,frame);
	}
	
	public void setLightPro(int idPro){
		bmpLightBar = tools.streamLoadBmp(getContext() ,idPro);
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	public  void onDraw (Canvas canvas){
		float swidth = ((MainActivity)this.getContext()).mScreenWidth,sheight = ((MainActivity)this.getContext()).mScreenHeight;
		// artwork is laid out for a 1280x720 screen
		canvas.scale(swidth/1280,sheight/720);
		if (bmpbg !=null)
			canvas.drawBitmap(bmpbg,1,1, paint);
		if (bmppro !=null){
			Rect rcsrc = new Rect(),rcdest = new Rect();
			rcsrc.left=0;
			rcsrc.top=0;
			// Source and destination have the same width, so the fill is cropped rather than
			// stretched: at 40 percent of a 300 px bitmap both rectangles are 120 px wide.
			rcsrc.right=m_nProgress*bmppro.getWidth()/100;
			rcsrc.bottom=bmppro.getHeight();
			
			rcdest.left=proOffsetX+1;
			rcdest.top=proOffsetY;
			rcdest.right=rcdest.left+m_nProgress*bmppro.getWidth()/100;
			rcdest.bottom=rcdest.top+bmppro.getHeight();
			canvas.drawBitmap(bmppro,rcsrc,rcdest, paint);
		}
		// Drawn only in the "on" half of the blink, over the same cropped area as the fill and
		// using the fill bitmap's size.
		if (bmpLightBar !=null&&m_bOpenLight&&m_bIsLight){
			Rect rcsrc = new Rect(),rcdest = new Rect();
			rcsrc.left=0;
			rcsrc.top=0;
			rcsrc.right=m_nProgress*bmppro.getWidth()/100;
			rcsrc.bottom=bmppro.getHeight();
			
			rcdest.left=proOffsetX+1;
			rcdest.top=proOffsetY;
			rcdest.right=rcdest.left+m_nProgress*bmppro.getWidth()/100;
			rcdest.bottom=rcdest.top+bmppro.getHeight();
			canvas.drawBitmap(bmpLightBar,rcsrc,rcdest, paint);
		}
		if (bmpframe !=null)
			canvas.drawBitmap(bmpframe,1,1, paint);
	}
	
	@SuppressLint("HandlerLeak")
	final Handler timerhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 888:
				onProgressing();
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	private void onProgressing(){
		if(m_bStartAni){
			// Once fullCount laps are done, it steps toward m_nEndProgress from either side and
			// clamps on the step that would pass it, stopping the timer. Going from 30 toward 60
			// by 7 gives 37, 44, 51 and 58, then clamps to 60.
			if(m_nhasFull>=m_nFullCount){
				if(m_nEndProgress<m_nProgress){					
					if(m_nProgress-m_nIncrease<m_nEndProgress){
						m_nProgress = m_nEndProgress;
						m_timer.cancel();
						m_timer = null;
						m_bStartAni = false;
					}
					else
						m_nProgress-=m_nIncrease;
				}
				else {					
					if(m_nProgress+m_nIncrease>m_nEndProgress){
						m_nProgress = m_nEndProgress;
						m_timer.cancel();
						m_timer = null;
						m_bStartAni = false;
					}
					else
						m_nProgress+=m_nIncrease;
				}					
			}				
			else{
				// still filling whole rounds: wrap around at 100
				m_nProgress+=m_nIncrease;
				// Example: 95 plus 10 becomes 5 and counts one lap.
				if(m_nProgress>=100){
					m_nProgress-=100;
					m_nhasFull++;
				}
			}				
			// The blink flips only on every fifth tick, counted in m_nTimerCount.
			if (++m_nTimerCount%5==0 && m_bOpenLight)
				m_bIsLight=!m_bIsLight;
			invalidate();
		}
	}
	
	/**
	 * Starts the animation: fullCount whole laps, then steps of increase to end. Starting it again
	 * replaces the running timer.
	 */
	public void startAni(int end, int increase, int fullCount){
		// Cancels any earlier timer so two timers never feed ticks at once.
		if(m_timer!=null)
			m_timer.cancel();
		m_nEndProgress = end;
		m_nIncrease = increase;
		m_nFullCount = fullCount;
		m_nhasFull = 0;
		m_nTimerCount = 0;
		m_bStartAni = true;
		m_timer = new Timer();
		// The first tick comes after 50 ms and the rest every 50 ms, until onProgressing cancels
		// the timer.
		m_timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timerhandler.sendEmptyMessage(888);
			}
		}, 50, 50);
	}

	public  int getProWidth(){
		// Returns 1 when no fill bitmap is set. Otherwise it returns the bitmap width scaled to
		// the screen: 300 px on a 1920-wide screen gives 1920*300/1280 = 450.
		int ret = 1;
		if(bmppro !=null){
			int width = bmppro.getWidth();
			width = ((MainActivity) this.getContext()).mScreenWidth*width/1280;
			ret = width;
		}
		return ret;
	}

	public void setPosition(int x, int y){
		// The size comes from the background bitmap loaded by setBmps, so that call has to come
		// first; x and y are design coordinates, scaled like the artwork.
		int width = bmpbg.getWidth();
		width = ((MainActivity) this.getContext()).mScreenWidth*width/1280;
		int height = bmpbg.getHeight();
		height = ((MainActivity) this.getContext()).mScreenHeight*height/720;
		int xx = ((MainActivity) this.getContext()).mScreenWidth*x/1280;
		int yy = ((MainActivity) this.getContext()).mScreenHeight*y/720;
		drawPosX=xx;
		drawPosY=yy;
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
        		width, 
               height,  
               drawPosX,  
               drawPosY);
		this.setLayoutParams(lp);
	}
}
