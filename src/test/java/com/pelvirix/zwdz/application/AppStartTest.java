/*
 * Runs against App itself rather than the test application, then writes one city row through the
 * greenDAO session and reads it back by name. This shows the application's context accessors and
 * its database session fit together.
 */
package com.pelvirix.zwdz.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelvirix.zwdz.greendao.CityBeanDao;
import com.pelvirix.zwdz.greendao.bean.CityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppStartTest {

    @Test
    public void appStartsAndItsDatabaseKeepsARow() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), App.getContext());

        CityBeanDao dao = App.getDaoSession(App.getInstance()).getCityBeanDao();
        dao.insert(new CityBean("杭州"));

        // Both accessors must yield the same session object, which is why the row inserted through
        // one is found by a query made through the other.
        assertSame(App.getDaoSession(App.getContext()), App.getDaoSession(App.getInstance()));
        assertEquals("杭州", dao.queryBuilder().where(CityBeanDao.Properties.name.eq("杭州")).unique().getName());
    }
}
