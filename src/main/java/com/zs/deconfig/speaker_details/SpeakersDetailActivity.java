/*
 * Displays one speaker's details and topics. onCreate reads the speaker parcelable and title
 * prefix from the launching intent, sets the toolbar title, binds the views, then asks SpeakerDAO
 * for that speaker's topics by faculty name and shows them through SpeakerTopicAdapter, or a
 * no-topic layout when there are none. setupValues then fills the text fields, hiding any whose
 * value is null or empty, and loads the photo as a circle.
 */
package com.zs.deconfig.speaker_details;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zs.deconfig.R;
import com.zs.deconfig.common.GlobalClass;
import com.zs.deconfig.common.RecyclerTouchListener;
import com.zs.deconfig.program.ProgramDAO;
import com.zs.deconfig.program.ProgramDetailActivity;
import com.zs.deconfig.program.ProgramSectionAdapter;
import com.zs.deconfig.splash.feature_models.ProgramPOJO;

import java.util.List;

public class SpeakersDetailActivity extends AppCompatActivity {

    private static final String TAG = SpeakersDetailActivity.class.getSimpleName();

    private ImageView imgSpeakerProfile;
    private TextView txtName, txtDesignation, txtCountry, txtQualification, txtProfile, txtProfileTitle;
    private SpeakerPOJO speakerPOJO;
    private SpeakerDAO speakerDAO;
    private CardView cardView;

    private List<String> topicList;
    private RecyclerView topicRecyclerView;
    private SpeakerTopicAdapter adapter;
    private RelativeLayout layoutNoTopic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speakers_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        String strFeatureName;
        // The screen needs the "SpeakerItem" extra; speakerPOJO is dereferenced below without a
        // null check.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            speakerPOJO = extras.getParcelable("SpeakerItem");
            strFeatureName = extras.getString("strFeatureName");
        }else {
            strFeatureName = null;
        }
        // Example: prefix "International speaker" gives the title "International speaker Details".
        toolbar.setTitle(strFeatureName + " Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int height = GlobalClass.getToolbarHeight(this);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        GlobalClass.loadImages(this, height, width, toolbar, R.drawable.toolbar_bg);

        // By this point speakerPOJO must have come from the extras.
        Log.d(TAG, "Parcel::" + speakerPOJO.toString());

        // Must run before the topic visibility check and setupValues, since every view field stays
        // null until initView assigns it.
        initView();

        speakerDAO = new SpeakerDAO(this);
        // Topics are looked up by the speaker's faculty name, so speakers sharing a name share the
        // same topics.
        topicList = speakerDAO.getAllTopics(speakerPOJO.getFaculty_name());
        Log.d(TAG, "Topics::" + topicList.toString());
        // With no topics the list is hidden and the no-topic layout shown; the adapter is still
        // attached below and simply renders no rows.
        if (topicList == null || topicList.isEmpty()) {
            topicRecyclerView.setVisibility(View.GONE);
            layoutNoTopic.setVisibility(View.VISIBLE);
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        topicRecyclerView.setLayoutManager(layoutManager);
        topicRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        topicRecyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new SpeakerTopicAdapter(SpeakersDetailActivity.this, topicList);
        topicRecyclerView.setAdapter(adapter);
        // A tap on a topic opens that session's details, as the program's own lists do.
        topicRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, topicRecyclerView,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        for (ProgramPOJO programPOJO : new ProgramDAO(SpeakersDetailActivity.this).getAllPrograms()) {
                            if (topicList.get(position).equals(programPOJO.getTopic_name())
                                    && speakerPOJO.getFaculty_name().equals(programPOJO.getFaculties())) {
                                Intent intent = new Intent(SpeakersDetailActivity.this, ProgramDetailActivity.class);
                                intent.putExtra(ProgramSectionAdapter.PARCEL_EXTRA_ITEM_PROGRAM, programPOJO);
                                startActivity(intent);
                                return;
                            }
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));

        setupValues(speakerPOJO);
    }

    /**
     * Each optional field follows one rule: when the value is non-empty it is shown with a label
     * prefix, such as "Country: India", otherwise its view is set to GONE so no blank line
     * remains.
     */
    private void setupValues(SpeakerPOJO speakerPOJO) {
        txtName.setText(speakerPOJO.getFaculty_name());
        if (speakerPOJO.getQualification() != null && !speakerPOJO.getQualification().isEmpty())
            txtQualification.setText("Qualification: " + speakerPOJO.getQualification());
        else txtQualification.setVisibility(View.GONE);

        if (speakerPOJO.getCountry() != null && !speakerPOJO.getCountry().isEmpty())
            txtCountry.setText("Country: " + speakerPOJO.getCountry());
        else txtCountry.setVisibility(View.GONE);

        if (speakerPOJO.getDesignation() != null && !speakerPOJO.getDesignation().isEmpty())
            txtDesignation.setText("Designation: " + speakerPOJO.getDesignation());
        else txtDesignation.setVisibility(View.GONE);

        // When a profile exists its heading is made visible; when it is missing both the profile
        // text and its whole card are hidden.
        if (speakerPOJO.getProfile() != null && !speakerPOJO.getProfile().isEmpty()) {
            txtProfileTitle.setVisibility(View.VISIBLE);
            // Stored text holds the two characters backslash and n; they are replaced with an
            // HTML line break before the text is parsed as HTML.
            txtProfile.setText(Html.fromHtml(speakerPOJO.getProfile().replace("\\n",
                    "<br>")));
        }
        else {
            txtProfile.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
        }

        // Same circular photo loading as the list rows, but with user_icon as placeholder and the
        // activity as Glide's context.
        Glide.with(this)
                .load(speakerPOJO.getImage())
                .asBitmap()
                .thumbnail(0.5f)
                .placeholder(R.drawable.user_icon)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(imgSpeakerProfile) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        imgSpeakerProfile.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Binds every view used by onCreate and setupValues.
     */
    private void initView() {
        cardView = findViewById(R.id.card_speaker_profile);
        imgSpeakerProfile = findViewById(R.id.img_speaker_profile);
        txtName = findViewById(R.id.txt_speaker_name);
        txtDesignation = findViewById(R.id.txt_speaker_designation);
        txtCountry = findViewById(R.id.txt_speaker_country);
        txtQualification = findViewById(R.id.txt_speaker_qualification);
        txtProfile = findViewById(R.id.txt_speaker_profile);
        txtProfileTitle = findViewById(R.id.txt_profile_title);
        topicRecyclerView = findViewById(R.id.speaker_topic_recyclerview);
        layoutNoTopic = findViewById(R.id.layout_no_topic);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
