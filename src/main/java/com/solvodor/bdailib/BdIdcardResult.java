/*
 * Target type for fastjson when parsing the ID card OCR response. image_status tells whether the
 * image was usable, and words_result maps each recognized field label to its text and location.
 * BdAIIdcardUtils decides success from image_status and two words_result entries.
 */
package com.solvodor.bdailib;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class BdIdcardResult {
   private long log_id;
    private int words_result_num;
    private int idcard_number_type;
    private String image_status;
    /**
     * This is null when the response has no words_result object, so callers check for null before
     * looking up a label.
     */
    private HashMap<String,WordsResultBean> words_result;

    public int getIdcard_number_type() {
        return idcard_number_type;
    }

    public String getImage_status() {
        // Null and empty both become "", so the caller's "normal".equals(...) never receives null.
        if(TextUtils.isEmpty(image_status)){
            return "";
        }
        return image_status;
    }

    public long getLog_id() {
        return log_id;
    }

    public HashMap<String, WordsResultBean> getWords_result() {
        return words_result;
    }

    public int getWords_result_num() {
        return words_result_num;
    }

    public void setIdcard_number_type(int idcard_number_type) {
        this.idcard_number_type = idcard_number_type;
    }

    public void setImage_status(String image_status) {
        this.image_status = image_status;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public void setWords_result(HashMap<String, WordsResultBean> words_result) {
        this.words_result = words_result;
    }

    public void setWords_result_num(int words_result_num) {
        this.words_result_num = words_result_num;
    }

    /**
     * Serialized through the getters, so the Log.e call in BdAIIdcardUtils prints every parsed
     * field, including the recognized text.
     */
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }


    public static class LocationBean{
        private int left;
        private int top;
        private int width;
        private int height;

        public int getHeight() {
            return height;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setWidth(int width) {
            this.width = width;
        }

    }

    /**
     * One recognized field: its text and the box it was found in. getWords never returns null, so
     * an entry that is present with empty text yields an empty id or name.
     */
    public static class WordsResultBean{
        LocationBean location;
        String words;

        public LocationBean getLocation() {
            return location;
        }

        public String getWords() {
            if(TextUtils.isEmpty(words)){
                return "";
            }
            return words;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }

}
