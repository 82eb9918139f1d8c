/*
 * Carries a page of items with a total page count for a list that mixes row layouts. ItemsBean
 * implements MultiItemEntity, so the adapter library reads getItemType, which returns type
 * unchanged; the same number both labels the post and picks its layout. ItemsBean and its nested
 * ImageListBean implement Serializable, so a whole item with its images can be passed as one
 * serialized object. Setters exist only for content, lookType, repeaterCollection, chString and
 * dialogPos.
 */
package com.zalnetor.basic_res.dao;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

/**
 * One page of friend-circle posts or of repeaters. An item's type is also its list view type
 * (1 text, 2 picture, 4 plan, 5 repeater). chString and dialogPos are set on the phone: the
 * channel a repeater is to be imported to and its place in the channel dialog.
 */
public class SocialBean {
    private int totalPage;
    /**
     * Returns as the list field itself; null until assigned.
     */
    private List<ItemsBean> items;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Every field type here must stay serializable, or serializing an item fails at runtime.
     */
    public static class ItemsBean implements MultiItemEntity, Serializable {
        private int id;
        private int userId;
        private String userName;
        private String userPortrait;
        private int type;
        private String content;
        private String createTime;
        private String city;
        private String titel;
        private int likeCount;
        /**
         * Plain int code with no setter, so the like state here cannot be changed in place.
         */
        private int likeStatus;
        private int lookType;
        /**
         * The List field is serializable only when its runtime class is, as ArrayList is.
         */
        private List<ImageListBean> imageLIst;
        /**
         * A boxed Boolean, so null is a third state beside true and false, and unboxing a null
         * throws.
         */
        private Boolean repeaterCollection;
        /**
         * The only field with a non-default starting value; it keeps this label text until
         * setChString replaces it.
         */
        private String chString = "Import To";
        /**
         * Starts at 0 until setDialogPos stores another position.
         */
        private int dialogPos;

        @Override
        public int getItemType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPortrait() {
            return userPortrait;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCity() {
            return city;
        }

        public String getTitel() {
            return titel;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getLikeStatus() {
            return likeStatus;
        }

        public int getLookType() {
            return lookType;
        }

        public void setLookType(int lookType) {
            this.lookType = lookType;
        }

        public List<ImageListBean> getImageLIst() {
            return imageLIst;
        }

        public Boolean getRepeaterCollection() {
            return repeaterCollection;
        }

        public void setRepeaterCollection(Boolean repeaterCollection) {
            this.repeaterCollection = repeaterCollection;
        }

        public String getChString() {
            return chString;
        }

        public void setChString(String chString) {
            this.chString = chString;
        }

        public int getDialogPos() {
            return dialogPos;
        }

        public void setDialogPos(int dialogPos) {
            this.dialogPos = dialogPos;
        }

        public static class ImageListBean implements Serializable {
            private String image;

            public String getImage() {
                return image;
            }
        }
    }
}
