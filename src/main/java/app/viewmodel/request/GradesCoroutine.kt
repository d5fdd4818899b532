/*
 * Suspends while fetching grades through the API object from DrameRenApiProvider.
 */
package app.viewmodel.request

import app.network.api.DrameRenApiProvider

suspend fun grades() = DrameRenApiProvider.getDrameRenApi().getGrades()
