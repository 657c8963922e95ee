/*
 * Holds the help-center response: an int code and a list of questions. Each question carries
 * content, an id, a parent id and an answer, and can nest child questions of the same type.
 */
package com.jalsalia.sdk.middleware.model;

import java.util.ArrayList;

/**
 * 帮助中心 Aftersales Center Service
 */
public class ACSResult {
	
    /**
     * Stays null until setResult is called, so callers should check it before iterating.
     */
    private ArrayList<Question> result;
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ArrayList<Question> getResult() {
        return result;
    }

    public void setResult(ArrayList<Question> result) {
        this.result = result;
    }

    /**
     * Declared static, so a Question can be created without an ACSResult. subLevel holds children
     * of the same type, which makes the list a tree whose depth depends on the data. subLevel is
     * null until set.
     */
    public static class Question {
        private String qs_content;
        private String qs_id;
        /**
         * qs_pid is kept as a plain string. Nothing in this class links it to qs_id or to
         * subLevel.
         */
        private String qs_pid;
        private ArrayList<Question> subLevel;
        private String qs_answer;

        public Question() {
        }

        public String getQs_content() {
            return qs_content;
        }

        public void setQs_content(String qs_content) {
            this.qs_content = qs_content;
        }

        public String getQs_id() {
            return qs_id;
        }

        public void setQs_id(String qs_id) {
            this.qs_id = qs_id;
        }

        public String getQs_pid() {
            return qs_pid;
        }

        public void setQs_pid(String qs_pid) {
            this.qs_pid = qs_pid;
        }

        public ArrayList<Question> getSubLevel() {
            return subLevel;
        }

        public void setSubLevel(ArrayList<Question> subLevel) {
            this.subLevel = subLevel;
        }

        public String getQs_answer() {
            return qs_answer;
        }

        public void setQs_answer(String qs_answer) {
            this.qs_answer = qs_answer;
        }
    }

}
