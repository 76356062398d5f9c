/*
 * Fills the screen once in onCreate from the launching intent. The button then passes the
 * promotion's link onward to NewsContent, using the same "DATA" bundle shape with a "link" key.
 * The link is kept in a field so the button's listener can read it when tapped. HTML rendering
 * depends on the platform version. The up arrow finishes the activity, and other menu items go to
 * the superclass.
 */
package com.jaltario.swipefragment.vstservice.promotion;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.news.technology.NewsContent;

/**
 * Shows one promotion from the "DATA" bundle: header image, HTML content, and a button that opens
 * the link in NewsContent.
 */
public class PromotionDetails extends AppCompatActivity {
    ImageView  imgHeader;
    TextView txtContent;
    Button btnViewLink;
    /**
     * Set in onCreate from the bundle's "link" value and read later by the button's click
     * listener.
     */
    String link;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion_details);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(""+ getString(R.string.promotion_list));
        actionBar.setDisplayHomeAsUpEnabled(true);

        imgHeader=(ImageView)findViewById(R.id.imgHeader);
        btnViewLink=(Button)findViewById(R.id.btnViewLink);
        txtContent=(TextView)findViewById(R.id.txtContent);

        Intent mainIntent = getIntent();
        // Expects a "DATA" bundle carrying "img", "content" and "link".
        Bundle data = mainIntent.getBundleExtra("DATA");
        String img=data.getString("img");
        // A missing "content" key makes this the text "null" followed by the appended newlines,
        // since string concatenation turns null into "null".
        String content=data.getString("content")+"\n \n \n";
        link=data.getString("link");
        Picasso.get().load(img).into(imgHeader);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and up, legacy mode is combined with the separator flags. Div, paragraph,
            // list, list item, heading and blockquote blocks are then split by one line break
            // instead of the two that legacy mode adds.
            txtContent.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
        } else {
            // Older versions use the one-argument form, which keeps legacy spacing.
            txtContent.setText(Html.fromHtml(content));
        }
        btnViewLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PromotionDetails.this, NewsContent.class);
                Bundle bundle = new Bundle();
                bundle.putString("link", link);
                intent.putExtra("DATA", bundle);
                startActivity(intent);
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
