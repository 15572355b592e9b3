/*
 * Checks the path from a promo card in the gallery's mixed list to the store page without any main
 * screen: a bare Activity hosts the card, the adapter creates and binds it directly, and each
 * started intent is taken from the shadow to build the next activity.
 */
package com.rennonix.color.by.number.ui.adapter.view_holder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.model.CrossPromoItem;
import com.rennonix.color.by.number.ui.activity.CrossPromoActivity;
import com.rennonix.color.by.number.ui.adapter.MixedItemAdapter;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrossPromoViewHolderTest {

    /** The gallery's promo card opens CrossPromoActivity, whose tap opens the store page of the promoted app. */
    @Test
    public void promoCardLeadsToTheStore() {
        Activity gallery = Robolectric.buildActivity(Activity.class).setup().get();
        MixedItemAdapter adapter = new MixedItemAdapter(Collections.singletonList(new CrossPromoItem("com.jalsario.miastories", 11)));
        RecyclerView list = new RecyclerView(gallery);
        // The holder is made and bound by hand through the adapter; the RecyclerView only serves
        // as the parent for inflation.
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(card, 0);

        card.itemView.performClick();
        Intent promoIntent = shadowOf(gallery).getNextStartedActivity();
        // The promo screen is built from the card's intent, so that intent must carry what the
        // store uri needs.
        CrossPromoActivity promo = Robolectric.buildActivity(CrossPromoActivity.class, promoIntent).setup().get();
        promo.findViewById(R.id.imageView).performClick();

        Intent store = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The item's package becomes the id, and the referrer is URL-encoded, its '=' written as
        // %3D.
        assertEquals("market://details?id=com.jalsario.miastories&referrer=utm_source%3DColorBook", store.getDataString());
    }
}
