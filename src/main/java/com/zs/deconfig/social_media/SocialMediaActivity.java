package com.zs.deconfig.social_media;

import com.zs.deconfig.website_polling_quiz.WebsiteActivity;

/**
 * The event's social media page: feature "121", shown like the other web features.
 */
public class SocialMediaActivity extends WebsiteActivity {

    @Override
    protected String getFeatureCode() {
        return "121";
    }
}
