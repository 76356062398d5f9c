package com.jaltario.swipefragment.room.object;

public interface SensorOnClickListener {
    void onClick(int position);
}
