package com.gallerex.control.ListView;

import android.graphics.Bitmap;
import android.view.View;

/**
 * What one cell of an FDTListView row shows. A colour left at Integer.MAX_VALUE is not applied.
 */
public class LvData {
    public String m_FDT_TV_text = null;
    public int m_FDT_TV_text_color = Integer.MAX_VALUE;
    public int m_FDT_TV_Bgcolor = Integer.MAX_VALUE;
    public Bitmap m_FDT_IMG_bitmap = null;
    public int m_FDT_IMG_Bgcolor = Integer.MAX_VALUE;
    public int m_FDT_Visibility = View.VISIBLE;
}
