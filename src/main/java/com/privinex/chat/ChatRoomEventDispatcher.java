/*
 * Bridges chat-room events from an EMAChatRoomManager to ChatRoomListener objects. The constructor
 * builds one EMAChatRoomManagerListener whose callbacks each lock the shared listeners list and
 * forward the event, keyed by the room's id, to every listener in turn. It then registers that
 * callback with the manager. Leaving a room also drops the room from the app-wide chat room map
 * before anyone is told. clearListeners empties the list without unregistering from the manager.
 */
package com.privinex.chat;

import app.util.CommonHelper;
import com.privinex.ChatRoomListener;
import com.privinex.chat.adapter.EMAChatRoom;
import com.privinex.chat.adapter.EMAChatRoomManager;
import com.privinex.chat.adapter.EMAChatRoomManagerListener;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 群聊室事件分发管理
 */
public class ChatRoomEventDispatcher {

    /**
     * Each callback holds this list's own monitor for its whole loop, so two events forwarded
     * through it are delivered one after the other rather than interleaved.
     */
    private List<ChatRoomListener> listeners = CommonHelper.newSynchronizedList();
    public AppContextHolder client;
    /**
     * The single adapter callback built in the constructor; this is the object handed to
     * chatRoomManager.addListener.
     */
    public EMAChatRoomManagerListener listener;
    private ExecutorService executor = null;
    public EMAChatRoomManager chatRoomManager;
    private List<Object> pendingItems = CommonHelper.newSynchronizedList();

    /**
     * 注册对象事件监听
     */
    public ChatRoomEventDispatcher(AppContextHolder client, EMAChatRoomManager chatRoomManager) {
        // Assigned before the callback is built because the manager is needed to register it at
        // the end of the constructor.
        this.chatRoomManager = chatRoomManager;
        listener = new EMAChatRoomManagerListener() {
            @Override
            public void onAddAdmin(EMAChatRoom chatRoom, String mem) {
                synchronized (listeners) {
                    // The try wraps the whole loop, as in every callback here: an exception from
                    // one listener ends the loop, so listeners after it miss this event, and only
                    // the stack trace is printed.
                    try {
                        for (ChatRoomListener roomListener : listeners) {
                            roomListener.onAdminAdded(chatRoom.getId(), mem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAddMuteList(EMAChatRoom chatRoom, List<String> members,
                                      long muteExpire) {
                synchronized (listeners) {
                    try {
                        for (ChatRoomListener roomListener : listeners) {
                            roomListener.onMuteListAdded(chatRoom.getId(), members, muteExpire);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAnnouncementChanged(EMAChatRoom chatRoom, String announcement) {
                synchronized (listeners) {
                    try {
                        for (ChatRoomListener roomListener : listeners) {
                            roomListener.onAnnouncementChanged(chatRoom.getId(), announcement);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLeaveChatRoom(EMAChatRoom chatRoom, int leaveReason) {
                // Removes the room by id from the global chat room map before notifying, so
                // listeners that look it up already find it gone; this runs outside the lock and
                // for every leave reason.
                AppContextHolder.getInstance().getChatRoomManager().chatRooms.remove(chatRoom.getId());
                synchronized (listeners) {
                    try {
                        // This loop variable shadows the dispatcher's field of the same name;
                        // inside the loop it is the ChatRoomListener being notified.
                        for (ChatRoomListener listener : listeners) {
                            // reason 0 passes the current user along, any other reason does not
                            if (leaveReason == 0) {
                                listener.onRemovedFromChatRoom(chatRoom.getId(), chatRoom.getName(), AppContextHolder.getInstance().getCurrentUser());
                            } else {
                                // Any nonzero reason, for example 1 or 2, is reported as a
                                // destroyed room, with only the room's id and name.
                                listener.onChatRoomDestroyed(chatRoom.getId(), chatRoom.getName());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMemberJoinedChatRoom(EMAChatRoom chatRoom, String mem) {
                synchronized (listeners) {
                    try {
                        for (ChatRoomListener roomListener : listeners) {
                            roomListener.onMemberJoined(chatRoom.getId(), mem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMemberLeftChatRoom(EMAChatRoom chatRoom, String mem) {
                synchronized (listeners) {
                    try {
                        for (ChatRoomListener roomListener : listeners) {
                            // Unlike the other member events, exits also pass the room's name
                            // along with its id.
                            roomListener.onMemberExited(chatRoom.getId(), chatRoom.getName(), mem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onOwnerChanged(EMAChatRoom chatRoom, String newOwner, String oldOwner) {
                synchronized (listeners) {
                    try {
                        for (ChatRoomListener roomListener : listeners) {
                            roomListener.onOwnerChanged(chatRoom.getId(), newOwner, oldOwner);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRemoveAdmin(EMAChatRoom chatRoom, String mem) {
                synchronized (listeners) {
                    try {
                        for (ChatRoomListener roomListener : listeners) {
                            roomListener.onAdminRemoved(chatRoom.getId(), mem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRemoveMutes(EMAChatRoom chatRoom, List<String> mutes) {
                synchronized (listeners) {
                    try {
                        for (ChatRoomListener roomListener : listeners) {
                            roomListener.onMuteListRemoved(chatRoom.getId(), mutes);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };
        // From here on the manager may call the callback; each callback reads the listeners list
        // at call time, so listeners added later receive later events.
        chatRoomManager.addListener(listener);

        this.client = client;
        // A cached pool creates threads on demand and reuses idle ones.
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Drops every registered ChatRoomListener; the adapter stays registered with chatRoomManager,
     * so later events still arrive but are forwarded to no one.
     */
    public void clearListeners() {
        listeners.clear();
    }
}
