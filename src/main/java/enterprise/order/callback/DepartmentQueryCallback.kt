/*
 * Network callback for the department list query that ties the presenter's loading view and the
 * repository's department choice to the request. onStart shows a loading view with empty text and
 * onComplete dismisses it, each only when checkPresenterReady passes. onSuccess stores a non-empty
 * list in repository.departments. It then selects the department matching the previously saved
 * departmentId or, failing that, the first entry. Every callback first settles the shared
 * PendingRequestHolder state, and several settle it again later in the same call.
 */
package enterprise.order.callback

import app.net.callback.NetCallback
import com.briletia.passenger.baselib.data.entity.DepartmentEntity
import com.briletia.passenger.module.valuation.home.repository.enterprise.EnterpriseRepository
import guard.PendingRequestHolder

/**
 * 查询部门
 */
open class DepartmentQueryCallback(private val repository: EnterpriseRepository) :
    NetCallback<List<DepartmentEntity?>> {
    override fun onComplete(tag: String) {
        // 根据模式通知或清空挂起状态
        if (PendingRequestHolder.guardState != null) {
            // As elsewhere, modes "0" to "4" signal the state with arrayOf(1), and other modes set
            // it to null under the lock.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        if (!repository.checkPresenterReady("")) return
        // If the first block took the else branch, the state is already null here unless it was
        // set again meanwhile, so this block acts mainly in modes "0" to "4".
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // This pairs with showLoadingWithText in onStart.
        repository.presenter!!.view!!.dismissLoading()
    }

    override fun onStart(tag: String) {
        // 根据模式通知或清空挂起状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        if (!repository.checkPresenterReady("")) return
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        repository.presenter!!.view!!.showLoadingWithText("")

    }


    override fun onSuccess(tag: String, code: Int, dataJson: List<DepartmentEntity?>?, message: String) {
        // 根据模式通知或清空挂起状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The cast leaves the type as it was: departments is still nullable and may hold null
        // entries.
        val departments = dataJson as List<DepartmentEntity?>?
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        if (!repository.checkPresenterReady("")) return
        // This stays null when no department was saved or when no entry in the list has the saved
        // id.
        var matchedDepartment: DepartmentEntity? = null
        if (departments != null) {
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            // An empty list leaves repository.departments and the current selection untouched.
            if (departments.isNotEmpty()) {
                //默认选择上次选择单位 不如没有则选择返回数据第一条
                if (repository.departmentId != null && repository.departmentName != null) {
                    // The loop stops at the first entry with an equal departmentId and skips null
                    // entries. For example, a saved id "B" with the list [A, B, C] picks B.
                    for (bean in departments) {
                        if (bean != null) {
                            if (repository.departmentId == bean.departmentId) {
                                matchedDepartment = bean
                                break
                            }

                        }
                    }

                }
                // The new list is in place before onDepartmentSelected runs.
                repository.departments = departments
                // A match whose departmentName is null counts as no match. For example, a saved id
                // "X" with the list [A, B] falls back to A.
                if (matchedDepartment != null && matchedDepartment.departmentName != null) {
                    repository.onDepartmentSelected(matchedDepartment)
                } else {
                    repository.onDepartmentSelected(departments[0])
                }

            }
        }
    }


    /**
     * Only the pending state is settled here; the loading view and the selection are left as they
     * were.
     */
    override fun onError(tag: String, code: Int, message: String) {
        // 根据模式通知或清空挂起状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }

    }


}
