package com.jaltario.swipefragment.room.multimotion;

/**
 * Một dòng của danh sách pin: tên cảm biến, chuỗi trạng thái pin đã dựng sẵn, và giá trị cảm biến
 * (chuyển động hoặc cửa) để chọn biểu tượng.
 */
public class VSTMotionInfo {
    private String name;
    private String status;
    private int value;

    public VSTMotionInfo(String name, String status, int value) {
        this.name = name;
        this.status = status;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public int getValue() {
        return value;
    }
}
