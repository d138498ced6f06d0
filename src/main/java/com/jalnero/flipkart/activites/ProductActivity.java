/*
 * Shows one offer as a single padded text view whose web links are clickable. The intent carries
 * the whole offers list under "model" and the chosen index under "pos".
 */
package com.jalnero.flipkart.activites;

import android.app.Activity;
import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.TextView;

import com.jalnero.flipkart.model.AffliateShare;

import java.util.List;

public class ProductActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<AffliateShare.AllOffersListItem> model = (List<AffliateShare.AllOffersListItem>) getIntent().getSerializableExtra("model");
        // A missing "pos" falls back to the first item; a null "model" or an index past the list's
        // end throws here.
        AffliateShare.AllOffersListItem item = model.get(getIntent().getIntExtra("pos", 0));
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setAutoLinkMask(Linkify.WEB_URLS);
        text.setText(item.title + "\n\n" + item.description + "\n\n" + item.url);
        setContentView(text);
    }
}
