package app.api.model;

import java.util.HashMap;
import java.util.Map;

public class TrackEvent {
    private String eventId;
    private String slot1;
    private String slot2;
    private String slot3;
    private String slot4;
    private String slot5;
    private String slot6;
    private String slot7;
    private String slot8;
    private String slot9;
    private String slot10;
    private String slot11;
    private String slot12;
    private String slot13;
    private String slot14;
    private String slot15;
    private String slot16;
    private long slot17;
    private int slot18;
    private int slot19;
    private String jsonParam;
    private String action;

    private TrackEvent(TrackEventBuilder builder) {
        this.eventId = builder.eventId;
        this.slot1 = builder.slot1;
        this.slot2 = builder.slot2;
        this.slot3 = builder.slot3;
        this.slot4 = builder.slot4;
        this.slot5 = builder.slot5;
        this.slot6 = builder.slot6;
        this.slot7 = builder.slot7;
        this.slot8 = builder.slot8;
        this.slot9 = builder.slot9;
        this.slot10 = builder.slot10;
        this.slot11 = builder.slot11;
        this.slot12 = builder.slot12;
        this.slot13 = builder.slot13;
        this.slot14 = builder.slot14;
        this.slot15 = builder.slot15;
        this.slot16 = builder.slot16;
        this.slot17 = builder.slot17;
        this.slot18 = builder.slot18;
        this.slot19 = builder.slot19;
        this.jsonParam = builder.jsonParam;
        this.action = builder.action;
    }

    private void putIfNotNull(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("eventId", this.eventId);

        putIfNotNull(map, "b1", this.slot1);
        putIfNotNull(map, "b2", this.slot2);
        putIfNotNull(map, "b3", this.slot3);
        putIfNotNull(map, "b4", this.slot4);
        putIfNotNull(map, "b5", this.slot5);
        putIfNotNull(map, "b6", this.slot6);
        putIfNotNull(map, "b7", this.slot7);
        putIfNotNull(map, "b8", this.slot8);
        putIfNotNull(map, "b9", this.slot9);
        putIfNotNull(map, "b10", this.slot10);
        putIfNotNull(map, "b11", this.slot11);
        putIfNotNull(map, "b12", this.slot12);
        putIfNotNull(map, "b13", this.slot13);
        putIfNotNull(map, "b14", this.slot14);
        putIfNotNull(map, "b15", this.slot15);
        putIfNotNull(map, "b16", this.slot16);
        putIfNotNull(map, "b17", this.slot17);
        putIfNotNull(map, "b18", this.slot18);
        putIfNotNull(map, "b19", this.slot19);

        map.put("jsonParam", this.jsonParam);
        putIfNotNull(map, "action", this.action);
        return map;
    }

    public static class TrackEventBuilder {
        String eventId;
        String slot1;
        String slot2;
        String slot3;
        String slot4;
        String slot5;
        String slot6;
        String slot7;
        String slot8;
        String slot9;
        String slot10;
        String slot11;
        String slot12;
        String slot13;
        String slot14;
        String slot15;
        String slot16;
        long slot17;
        int slot18;
        int slot19;
        String jsonParam;
        String action;

        public TrackEventBuilder setAction(String action) {
            this.action = action;
            return this;
        }

        public TrackEventBuilder setSlot18(int slot18) {
            this.slot18 = slot18;
            return this;
        }

        public TrackEventBuilder setSlot17(long slot17) {
            this.slot17 = slot17;
            return this;
        }

        public TrackEventBuilder setSlot1(String slot1) {
            this.slot1 = slot1;
            return this;
        }

        public TrackEvent build() {
            return new TrackEvent(this);
        }

        public TrackEventBuilder setSlot19(int slot19) {
            this.slot19 = slot19;
            return this;
        }

        public TrackEventBuilder setSlot11(String slot11) {
            this.slot11 = slot11;
            return this;
        }

        public TrackEventBuilder setSlot12(String slot12) {
            this.slot12 = slot12;
            return this;
        }

        public TrackEventBuilder setSlot13(String slot13) {
            this.slot13 = slot13;
            return this;
        }

        public TrackEventBuilder setSlot14(String slot14) {
            this.slot14 = slot14;
            return this;
        }

        public TrackEventBuilder setSlot15(String slot15) {
            this.slot15 = slot15;
            return this;
        }

        public TrackEventBuilder setSlot16(String slot16) {
            this.slot16 = slot16;
            return this;
        }

        public TrackEventBuilder setSlot2(String slot2) {
            this.slot2 = slot2;
            return this;
        }

        public TrackEventBuilder setSlot3(String slot3) {
            this.slot3 = slot3;
            return this;
        }

        public TrackEventBuilder setSlot4(String slot4) {
            this.slot4 = slot4;
            return this;
        }

        public TrackEventBuilder setSlot6(String slot6) {
            this.slot6 = slot6;
            return this;
        }

        public TrackEventBuilder setSlot7(String slot7) {
            this.slot7 = slot7;
            return this;
        }

        public TrackEventBuilder setSlot8(String slot8) {
            this.slot8 = slot8;
            return this;
        }

        public TrackEventBuilder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }
    }
}
