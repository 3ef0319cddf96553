/*
 * Passes contact events from an EMAContactManager on to a synchronized list of ContactObserver
 * objects. The constructor wraps the given manager in a new EMAContactManager and registers an
 * inner listener on that wrapper. Each of the listener's callbacks locks the observer list and
 * forwards its event to the observers in list order. A deletion also removes the username from the
 * chat manager's caches before the observers are told.
 */
package com.privinex.chat;

import com.privinex.ContactObserver;
import com.privinex.chat.adapter.EMAContactListener;
import com.privinex.chat.adapter.EMAContactManager;

import app.util.CommonHelper;

import java.util.Iterator;
import java.util.List;

public class ContactManager {
    public AppContextHolder client;
    public EMAContactManager contactManager;
    private ContactListener contactListener;
    /**
     * Each callback holds this list's monitor while iterating, so a traversal is not interleaved
     * with other code that synchronizes on the same list.
     */
    private List<ContactObserver> contacts = CommonHelper.newSynchronizedList();

    public ContactManager(AppContextHolder client, EMAContactManager contactManager) {
        this.client = client;
        // Keeps a new wrapper built from the passed manager rather than the argument itself, and
        // the listener is registered on that wrapper.
        this.contactManager = new EMAContactManager(contactManager);
        this.contactListener = new ContactListener();
        this.contactManager.registerContactListener(this.contactListener);
    }

    public void release() {
    }

    public class ContactListener extends EMAContactListener {

        public void onContactAdded(String username) {
            synchronized (ContactManager.this.contacts) {
                // The try wraps the whole loop, so the first observer that throws ends delivery of
                // this event to the observers after it. The exception is only printed and does not
                // reach the caller.
                try {
                    Iterator it = ContactManager.this.contacts.iterator();
                    while (it.hasNext()) {
                        ((ContactObserver) it.next()).onContactAdded(username);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void onContactAgreed(String username) {
            synchronized (ContactManager.this.contacts) {
                try {
                    Iterator it = ContactManager.this.contacts.iterator();
                    while (it.hasNext()) {
                        ((ContactObserver) it.next()).onContactAgreed(username);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void onContactDeleted(String username) {
            // Drop the cached entry kept for the removed contact
            AppContextHolder.getInstance().chatManager().caches.remove(username);
            // The cache entry is removed before the lock is taken, so observers are notified only
            // after it is gone.
            synchronized (ContactManager.this.contacts) {
                try {
                    Iterator it = ContactManager.this.contacts.iterator();
                    while (it.hasNext()) {
                        ((ContactObserver) it.next()).onContactDeleted(username);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The second argument is handed to every notified observer unchanged.
         */
        public void onContactInvited(String username, String str2) {
            synchronized (ContactManager.this.contacts) {
                try {
                    Iterator it = ContactManager.this.contacts.iterator();
                    while (it.hasNext()) {
                        ((ContactObserver) it.next()).onContactInvited(username, str2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void onContactRefused(String username) {
            synchronized (ContactManager.this.contacts) {
                try {
                    Iterator it = ContactManager.this.contacts.iterator();
                    while (it.hasNext()) {
                        ((ContactObserver) it.next()).onContactRefused(username);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
