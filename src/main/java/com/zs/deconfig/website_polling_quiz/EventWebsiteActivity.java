package com.zs.deconfig.website_polling_quiz;

/**
 * The event's website (feature "122", passed as the "featureCode" extra), shown like the other web
 * features.
 */
public class EventWebsiteActivity extends WebsiteActivity {
}
