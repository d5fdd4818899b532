/*
 * Suspends while fetching the class list through the provider's API object.
 */
package app.viewmodel.state

import app.network.api.DrameRenApiProvider

suspend fun classesSubject() = DrameRenApiProvider.getDrameRenApi().getClasses()
