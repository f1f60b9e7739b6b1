package com.zs.deconfig.my_schedule.gallery;

/**
 * A file or folder path of the media gallery and whether the user has selected it.
 */
public class ItemPOJO {

    private boolean selected;
    private String item;

    public ItemPOJO(boolean selected, String item) {
        this.selected = selected;
        this.item = item;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getItem() {
        return item;
    }
}
