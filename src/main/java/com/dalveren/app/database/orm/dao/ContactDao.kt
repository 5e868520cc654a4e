/*
 * Reads and writes contact rows through the inherited dao, keyed by the account joined to the
 * account type with an underscore. Lookups filter on accountType, userId, account and sourceType,
 * and bulk writes run inside callBatchTasks. The queries treat a userId of 0, a negative one and a
 * positive one as separate groups, and two writers rewrite 0 as -1. Each public method logs and
 * swallows SQL failures, falling back to an empty list, null, false or 0.
 */
package com.dalveren.app.database.orm.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.database.orm.bean.DBShopeeContact
import com.dalveren.protocol.action.ContactMeta
import com.dalveren.protocol.action.ContactShopeeUser
import com.dalveren.sdk.modules.app.contact.GetContactsRequest
import java.sql.SQLException

class ContactDao(helper: DatabaseHelper) : BaseDao<DBShopeeContact, String>(helper, DBShopeeContact::class.java) {

	/**
	 * Orders by name using compareValues, so a null name sorts before any non-null one.
	 */
	private class ContactNameComparator : Comparator<DBShopeeContact> {

		override fun compare(left: DBShopeeContact, right: DBShopeeContact): Int {
			return compareValues(left.name, right.name)
		}

	}

	/**
	 * Looks up by primary key, so account "abc" with type 2 reads row "abc_2". It is true only if
	 * that row exists and its name equals the argument exactly.
	 */
	fun hasContactNamed(account: String, accountType: Int, name: String): Boolean {
		try {
			val contact = dao.queryForId(buildAccountKey(account, accountType))
			return contact != null && contact.name == name
		} catch (e: SQLException) {
			Logger2.d(e)
			return false
		} catch (e: NullPointerException) {
			Logger2.d(e)
			return false
		}

	}

	fun delete(ids: List<String>) {
		try {
			dao.deleteIds(ids)
		} catch (e: SQLException) {
			Logger2.d(e)
		}

	}

	/**
	 * Always requires accountType 1. A non-empty userIds list limits rows to those ids; otherwise
	 * hasUserId adds userId > 0. Given phoneNumbers add an account IN clause. Without them,
	 * hasPhone keeps the filter as it is, and otherwise an OR clause also admits rows whose
	 * accountType is null.
	 */
	fun queryByFilter(request: GetContactsRequest?): List<DBShopeeContact> {
		if (request == null) {
			return emptyList()
		}

		try {
			val queryBuilder = dao.queryBuilder()
			val where = queryBuilder
					.where().eq("accountType", 1)
			if (request.userIds.isNullOrEmpty()) {
				if (request.hasUserId) {
					where.and().gt("userId", 0)
				}
			} else {
				where.and().`in`("userId", request.userIds!!)
			}

			if (request.phoneNumbers != null) {
				val phones: List<String>? = request.phoneNumbers?.map { normalizeAccount(it) }
				queryBuilder.setWhere(where.and().`in`("account", phones))
			} else if (request.hasPhone) {
				queryBuilder.setWhere(where)
			} else {
				queryBuilder.setWhere(where.or().isNull("accountType"))
			}

			return queryBuilder.query()
		} catch (e: SQLException) {
			Logger2.d(e)
			return emptyList()
		}
	}

	fun createOrUpdateAll(contactList: List<DBShopeeContact>) {
		try {
			dao.callBatchTasks<Any> {
				for (contact in contactList) {
					dao.createOrUpdate(contact)
				}
			}
		} catch (e: Exception) {
			Logger2.d(e)
		}

	}

	/**
	 * Runs one UPDATE per account, matched on the account column, and sums the affected-row
	 * counts. If an SQLException stops the batch, the sum gathered so far is returned.
	 */
	fun updateUserIds(accountList: List<ContactShopeeUser>): Int {
		var updatedCount = 0
		try {
			dao.callBatchTasks<Any> {
				val iterator = accountList.iterator()
				while (iterator.hasNext()) {
					val account = iterator.next()
					val updateBuilder = dao.updateBuilder()
					updateBuilder.where().eq("account", normalizeAccount(account.account))
					// A user id of 0 is stored as -1; a missing one is written as is
					val userId = if (account.userid != 0)
						account.userid
					else
						-1
					updatedCount += updateBuilder.updateColumnValue("userId", userId)
							.update()
				}
			}
		} catch (e: SQLException) {
			Logger2.d(e)
		}

		return updatedCount
	}

	/**
	 * Rows found by key and type whose userId is 0 become -1; missing rows and other userIds are
	 * left alone.
	 */
	fun markMissingUserIds(contactList: List<ContactMeta>, accountType: Int) {
		try {
			dao.callBatchTasks<Any> {
				val iterator = contactList.iterator()
				while (iterator.hasNext()) {
					val contact = iterator.next()

					val rec = dao.queryForId(buildAccountKey(contact.key, accountType))
					if (rec != null && rec.userId == 0) {
						rec.userId = -1
						dao.update(rec)
					}
				}
			}
		} catch (e: SQLException) {
			Logger2.d(e)
		}

	}

	/**
	 * Each row is deleted, then replaced by its doEncrypted() result, all in one batch; an
	 * exception ends the loop and is only logged.
	 */
	fun encryptAll() {
		try {
			dao.callBatchTasks<Any> {
				val contactIterator = dao.queryForAll().iterator()
				while (contactIterator.hasNext()) {
					val contact = contactIterator.next()
					val newContact = contact.doEncrypted()
					dao.delete(contact)
					dao.createOrUpdate(newContact)
				}
			}
		} catch (e: Exception) {
			Logger2.d(e)
		}

	}

	/**
	 * Matches only rows whose userId is exactly 0 and whose accountType equals the argument.
	 */
	fun queryByAccountType(accountType: Int): List<DBShopeeContact> {
		try {
			return dao.queryForFieldValues(hashMapOf<String, Any>("userId" to 0, "accountType" to accountType))
		} catch (e: SQLException) {
			Logger2.d(e)
			return emptyList()
		}

	}

	/**
	 * An accountType of 0 means no type filter. userIdFilter 1 keeps userId < 0, 2 keeps userId >
	 * 0, and any other value adds nothing. For example, (0, 0) sets no where clause and returns
	 * every row, sorted by name.
	 */
	fun queryByTypeAndUserId(accountType: Int, userIdFilter: Int): List<DBShopeeContact> {
		try {
			var clause = false;
			val builder = dao.queryBuilder()
			val where = builder.where()

			if (accountType != 0) {
				where.eq("accountType", accountType)
				clause = true
			}

			when (userIdFilter) {
				1 -> {
					if (clause) {
						where.and()
					}

					where.lt("userId", 0)
					clause = true
				}
				2 -> {
					if (clause) {
						where.and()
					}

					where.gt("userId", 0)
					clause = true
				}
			}
			if (clause) {
				builder.setWhere(where)
			} else {
				builder.setWhere(null)
			}

			val list = builder.query()
			if (list.size > 1) {
				list.sortWith(ContactNameComparator())
			}
			return list
		} catch (e: SQLException) {
			Logger2.d(e)
			return emptyList()
		}

	}

	fun findByAccount(account: String): DBShopeeContact? {
		try {
			return dao.queryBuilder().where().eq("account", normalizeAccount(account)).queryForFirst()
		} catch (e: SQLException) {
			Logger2.d(e)
			return null
		}

	}

	fun deleteBySourceType(sourceType: Int) {
		try {
			val deleteBuilder = dao.deleteBuilder()
			deleteBuilder.setWhere(deleteBuilder.where().eq("sourceType", sourceType))
			deleteBuilder.delete()
		} catch (e: SQLException) {
			Logger2.d(e)
		}

	}

	fun countBySourceType(sourceType: Int): Int {
		try {
			// Counts by loading every matching row and taking the list size.
			return dao.queryBuilder().where().eq("sourceType", sourceType).query().size
		} catch (e: SQLException) {
			Logger2.d(e)
			return 0
		}

	}

	private fun buildAccountKey(account: String, accountType: Int): String {
		return normalizeAccount(account) + "_" + accountType
	}

	/**
	 * Returns the account unchanged, so keys and account matches use the raw string.
	 */
	private fun normalizeAccount(account: String): String {
		return account
	}
}
