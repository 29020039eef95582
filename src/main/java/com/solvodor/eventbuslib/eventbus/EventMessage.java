/*
 * Generic envelope for the event bus: an int code, a string flag and an optional payload of type
 * T. It is built through either constructor or through the nested Builder. The fields have no
 * setters, so a message keeps the values it was built with.
 */
package com.solvodor.eventbuslib.eventbus;

/**
 * 实体
 * 使用{@link Builder}构造
 */

public class EventMessage<T> {
    /**
     * code
     */
    private int code;
    /**
     * 唯一标记
     */
    private String flag;
    /**
     * 附带的实体
     */
    private T event;

    /**
     * Leaves event null, for messages that carry only a code and a flag.
     */
    public EventMessage(int code, String flag) {
        this.code = code;
        this.flag = flag;
    }

    public EventMessage(int code, String flag, T event) {
        this.code = code;
        this.flag = flag;
        this.event = event;
    }

    public int getCode() {
        return code;
    }

    public T getEvent() {
        return event;
    }

    public String getFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return "EventMessage{" +
                "code=" + code +
                ", flag='" + flag + '\'' +
                ", event=" + event +
                '}';
    }

    public static class Builder<T> {
        private int code;
        private String flag;
        private T event;

        public Builder() {
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setFlag(String flag) {
            this.flag = flag;
            return this;
        }

        public Builder setEvent(T event) {
            this.event = event;
            return this;
        }

        /**
         * Uses raw types, so the result is an unchecked EventMessage. Fields never set stay at
         * their defaults: code 0, flag null and event null.
         */
        public EventMessage create() {
            return new EventMessage(code, flag, event);
        }

    }
}
