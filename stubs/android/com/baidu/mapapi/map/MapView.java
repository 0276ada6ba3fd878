// Stand-in for the Baidu Map SDK's map view, which no registry serves. The renderer is not
// rebuilt: an empty layout whose BaiduMap keeps what the screen gives it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * The stand-in draws no zoom buttons.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * The stand-in draws no scale bar.
     */
    public void showScaleControl(boolean show) {
    }
}
