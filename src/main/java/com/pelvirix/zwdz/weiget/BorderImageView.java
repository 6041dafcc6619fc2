/*
 * An ImageView that draws a rectangular outline over its image while setDisplayable(true) is in
 * effect, and also holds an integer id that callers can set and read.
 */
package com.pelvirix.zwdz.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BorderImageView extends ImageView{

    private boolean displayable = false;
    private int imgId;

    public BorderImageView(Context context) {
        super(context);
    }

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(displayable){
            Paint p = new Paint();
            p.setColor(0xFFFF0000);
            p.setStrokeWidth(3.0f);
            // Four 3px lines are drawn after the image. Each is inset by one or two pixels, so the
            // stroke, which is centered on the line, stays mostly inside the view.
            canvas.drawLine(0, 1, getWidth() - 1, 1, p);
            canvas.drawLine(1, 0, 1, getHeight() - 1, p);
            canvas.drawLine(getWidth() - 2, 0, getWidth() - 2, getHeight() - 1, p);
            canvas.drawLine(0, getHeight() - 2, getWidth() - 1, getHeight() - 2, p);
        }
    }

    public void setDisplayable(boolean border) {
        displayable = border;
        // postInvalidate allows this to be called from any thread. The outline appears or
        // disappears on the next draw.
        postInvalidate();
    }
    public boolean getDisplayable(){
        return displayable;
    }
    public int getimgId(){
        return  imgId;
    }
    public void setimgId(int id){
        imgId =id;
    }
}
