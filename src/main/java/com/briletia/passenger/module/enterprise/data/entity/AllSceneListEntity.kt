/*
 * Holds a serializable response with two nullable lists, direct scenes and approval-with-scene
 * entries, and splits the approval entries by their result code. generateApproveEntity returns the
 * entries whose result is 0, in their original order. generateGoUseEntity returns those whose
 * result is 1, sorted ascending by dateTimeFrom through compareByDateTimeFrom. Both build a fresh
 * list and leave the stored list untouched, and both return an empty list when the source is null
 * or empty.
 */
package com.briletia.passenger.module.enterprise.data.entity

import app.common.AppCommonUtils
import java.io.Serializable
import java.util.Collections
import guard.GuardState

open class AllSceneListEntity : Serializable {
    var sceneList: List<DirectSceneEntity>? = null
    /**
     * Source for both generate methods; an entry whose result is neither 0 nor 1 appears in
     * neither output.
     */
    var approveAndSceneList: List<ApproveAndSceneEntity>? = null

    companion object {
        /**
         * Returns 0 for equal dateTimeFrom values, so a stable sort keeps their original order.
         */
        fun compareByDateTimeFrom(
            o1: ApproveAndSceneEntity,
            o2: ApproveAndSceneEntity
        ): Int {
            // guard check: record for known modes, otherwise clear the tracker
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            // Comparing instead of subtracting keeps large values from overflowing the Int result.
            return if (o1.dateTimeFrom > o2.dateTimeFrom) {
                1
            } else if (o1.dateTimeFrom < o2.dateTimeFrom) {
                -1
            } else {
                0
            }
        }
    }

    fun generateApproveEntity(): List<ApproveAndSceneEntity> {
        // guard check: record for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        val approvelList: MutableList<ApproveAndSceneEntity> = ArrayList<ApproveAndSceneEntity>()

        // Null and empty take the same early return, so callers always get a non-null list they
        // can add to.
        if (AppCommonUtils.isEmptyCollection(approveAndSceneList)) {
            return approvelList
        }

        // The emptiness check above has already ruled out null for this read.
        for (approveAndSceneEntity in approveAndSceneList!!) {
            if (approveAndSceneEntity.result == 0) {
                approvelList.add(approveAndSceneEntity)
            }
        }


        return approvelList
    }

    fun generateGoUseEntity(): List<ApproveAndSceneEntity> {
        // guard check: record for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        var goUseList: MutableList<ApproveAndSceneEntity> = ArrayList<ApproveAndSceneEntity>()
        if (AppCommonUtils.isEmptyCollection(approveAndSceneList)) {
            return goUseList
        }
        for (approveAndSceneEntity in approveAndSceneList!!) {
            if (approveAndSceneEntity.result == 1) {
                goUseList.add(approveAndSceneEntity)
            }
        }

        if (AppCommonUtils.isEmptyCollection(goUseList)) {
            return goUseList
        }
        // Collections.sort is stable, so entries with equal dateTimeFrom keep their list order;
        // for example, times 30, 10, 20 come out as 10, 20, 30.
        Collections.sort(goUseList) { first, second -> compareByDateTimeFrom(first, second) }
        return goUseList
    }
}
