/*
 * Shows a tip's icon and text inside an inflated layout, and hides the whole tip when there is no
 * tip or no text.
 */
package com.rennonix.color.by.number.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.Tip;

public class TipView extends LinearLayout {

    @BindView
    ViewGroup root;
    @BindView
    ImageView tipImage;
    @BindView
    TextView tipText;

    public TipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.tip_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Resource ids of zero mean "none". A missing icon hides only the image, while a missing text
     * hides the whole root even when an icon was set. For example, a tip with an icon and text 0
     * shows nothing at all. A null tip hides the root without touching the image.
     */
    public void setTip(Tip tip) {
        if (tip == null) {
            root.setVisibility(GONE);
        } else {
            if (tip.getIcon() == 0) {
                tipImage.setVisibility(GONE);
            } else {
                tipImage.setImageResource(tip.getIcon());
                tipImage.setVisibility(VISIBLE);
            }

            if (tip.getText() == 0) {
                root.setVisibility(GONE);
            } else {
                root.setVisibility(VISIBLE);
                tipText.setText(tip.getText());
            }
        }
    }
}
