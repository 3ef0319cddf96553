package com.briletia.chat.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import chat.db.ChatLimitEntity2;

/**
 * 聊天限制配置表
 */
@Database(entities = {ChatLimitEntity2.class,}, version = 1, exportSchema = false)
public abstract class ChatDatabase extends RoomDatabase {
}
