package app.data.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.model.CurrentSubscription
import app.model.SubscriptionBenefitEntity
import app.model.SubscriptionEntity
import app.model.SubscriptionPlanEntity
import app.model.SubscriptionPriceEntity

/**
 * Room-backed SubscriptionSyncBase over SubscriptionPlanEntity and its benefit and price tables
 * (v56). A plan is keyed by its unique name: syncing replaces the stored plan of that name (its
 * benefits and prices go with it through the foreign keys) and gives the new rows fresh uids.
 */
class SubscriptionDao(val database: RoomDatabase) : SubscriptionSyncBase {

    override suspend fun syncSubscriptions(subscription: SubscriptionEntity) {
        run {
            performSuspending(database, false, true) { _connection ->
                val plan = subscription.subscriptionPlanEntity
                exec(_connection, "DELETE FROM SubscriptionPriceEntity WHERE planId IN (SELECT uid FROM SubscriptionPlanEntity WHERE planName = ?)", plan.planName)
                exec(_connection, "DELETE FROM SubscriptionBenefitEntity WHERE planId IN (SELECT uid FROM SubscriptionPlanEntity WHERE planName = ?)", plan.planName)
                exec(_connection, "DELETE FROM SubscriptionPlanEntity WHERE planName = ?", plan.planName)
                val planUid = nextUid(_connection, "SubscriptionPlanEntity")
                val p = _connection.prepare("INSERT INTO `SubscriptionPlanEntity` (`uid`,`planName`,`status`,`timeSaved`,`currentPeriodEndInMilliSec`) VALUES (?,?,?,?,?)")
                try {
                    p.bindLong(1, planUid)
                    p.bindText(2, plan.planName)
                    val current = plan.currentSubscription
                    if (current == null) {
                        p.bindNull(3); p.bindNull(4); p.bindNull(5)
                    } else {
                        p.bindText(3, current.status); p.bindLong(4, current.timeSaved); p.bindLong(5, current.currentPeriodEndInMilliSec)
                    }
                    p.step()
                } finally {
                    p.close()
                }
                var benefitUid = nextUid(_connection, "SubscriptionBenefitEntity")
                val b = _connection.prepare("INSERT INTO `SubscriptionBenefitEntity` (`uid`,`planId`,`title`,`description`) VALUES (?,?,?,?)")
                try {
                    for (benefit in subscription.benefits) {
                        b.bindLong(1, benefitUid++); b.bindLong(2, planUid); b.bindText(3, benefit.title); b.bindText(4, benefit.description)
                        b.step(); b.reset()
                    }
                } finally {
                    b.close()
                }
                var priceUid = nextUid(_connection, "SubscriptionPriceEntity")
                val r = _connection.prepare("INSERT INTO `SubscriptionPriceEntity` (`uid`,`planId`,`amountInCents`,`period`) VALUES (?,?,?,?)")
                try {
                    for (price in subscription.prices) {
                        r.bindLong(1, priceUid++); r.bindLong(2, planUid); r.bindLong(3, price.amountInCents); r.bindText(4, price.period)
                        r.step(); r.reset()
                    }
                } finally {
                    r.close()
                }
            }
        }
    }

    /**
     * The stored plan of that name with its benefits and prices, or null when none is stored.
     */
    override suspend fun deletePricesByPlanId(planName: String): SubscriptionEntity? =
        performSuspending(database, true, false) { _connection ->
            val s = _connection.prepare("SELECT * FROM SubscriptionPlanEntity WHERE planName = ?")
            val plan: SubscriptionPlanEntity
            try {
                s.bindText(1, planName)
                if (!s.step()) return@performSuspending null
                val status = getColumnIndexOrThrow(s, "status")
                plan = SubscriptionPlanEntity(
                    s.getLong(getColumnIndexOrThrow(s, "uid")),
                    s.getText(getColumnIndexOrThrow(s, "planName")),
                    if (s.isNull(status)) null else CurrentSubscription(
                        s.getText(status),
                        s.getLong(getColumnIndexOrThrow(s, "timeSaved")),
                        s.getLong(getColumnIndexOrThrow(s, "currentPeriodEndInMilliSec")),
                    ),
                )
            } finally {
                s.close()
            }
            val benefits = ArrayList<SubscriptionBenefitEntity>()
            val b = _connection.prepare("SELECT uid, planId, title, description FROM SubscriptionBenefitEntity WHERE planId = ?")
            try {
                b.bindLong(1, plan.uid)
                while (b.step()) benefits.add(SubscriptionBenefitEntity(b.getLong(0), b.getLong(1), b.getText(2), b.getText(3)))
            } finally {
                b.close()
            }
            val prices = ArrayList<SubscriptionPriceEntity>()
            val r = _connection.prepare("SELECT uid, planId, amountInCents, period FROM SubscriptionPriceEntity WHERE planId = ?")
            try {
                r.bindLong(1, plan.uid)
                while (r.step()) prices.add(SubscriptionPriceEntity(r.getLong(0), r.getLong(1), r.getLong(2), r.getText(3)))
            } finally {
                r.close()
            }
            SubscriptionEntity(plan, benefits, prices)
        }

    private fun exec(connection: SQLiteConnection, sql: String, arg: String) {
        val s = connection.prepare(sql)
        try {
            s.bindText(1, arg)
            s.step()
        } finally {
            s.close()
        }
    }

    private fun nextUid(connection: SQLiteConnection, table: String): Long {
        val s = connection.prepare("SELECT COALESCE(MAX(uid), 0) + 1 FROM `$table`")
        try {
            s.step()
            return s.getLong(0)
        } finally {
            s.close()
        }
    }
}
