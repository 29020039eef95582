/*
 * Getters and setters only; nothing here checks the values. result stays null unless it is set,
 * and score is 0.0 until set, so a missing result object and a zero score read differently.
 */
package com.solvodor.bdailib;

/**
 * The face service's answer to a comparison: error_code, error_msg ("SUCCESS" when it worked) and
 * the score.
 */
public class BdAIresult {
    private int error_code;
    private String error_msg;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private double score;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
