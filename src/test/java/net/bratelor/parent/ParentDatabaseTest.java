package net.bratelor.parent;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.util.Date;

import net.bratelor.parent.database.DatabaseHelperFactory;
import net.bratelor.parent.database.dao.NotificationDao;
import net.bratelor.parent.database.dao.ProfileDao;
import net.bratelor.parent.database.model.Notification2;
import net.bratelor.parent.database.model.Profile2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parent's database kept from an older version of the app. */
@RunWith(RobolectricTestRunner.class)
public class ParentDatabaseTest {

    @After
    public void tearDown() {
        DatabaseHelperFactory.release();
    }

    @Test
    public void aVersionThreeDatabaseGainsTheNotificationsAndTheNewProfiles() throws Exception {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(DatabaseHelperFactory.DATABASE_NAME), null);
        old.execSQL("CREATE TABLE profiles (id INTEGER PRIMARY KEY, last_update VARCHAR)");
        old.execSQL("CREATE TABLE social_chats (id INTEGER PRIMARY KEY, md5 VARCHAR)");
        old.setVersion(3);
        old.close();

        DatabaseHelperFactory.init(RuntimeEnvironment.getApplication());
        NotificationDao notifications = (NotificationDao) DatabaseHelperFactory.getHelper().getCachedDao(Notification2.class);
        notifications.create(new Notification2(9L, 7L, 55L, "APP_OVERRIDE", "Mia asks", new Date()));
        ProfileDao profiles = (ProfileDao) DatabaseHelperFactory.getHelper().getCachedDao(Profile2.class);
        Profile2 profile = new Profile2(7L);
        profile.setLastUpdatePushNotifications(new Date(1000));
        profiles.create(profile);

        assertEquals(1, notifications.findByProfileId(7L).size());
        assertEquals(new Date(1000), profiles.findById(7L).getLastUpdatePushNotifications());
        assertEquals(6, DatabaseHelperFactory.getHelper().getReadableDatabase().getVersion());
    }
}
