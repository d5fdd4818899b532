/*
 * Carries one question's coordinates, marks and correctness values, and makes them Parcelable so
 * Android can pass them between components. The Parcel constructor reads fields in the same order
 * that writeToParcel writes them, and CREATOR rebuilds objects through that constructor. Two
 * derived flags treat negative correctness values as unset.
 */
package com.vellarex.app.data.model.bean.drameren

import android.os.Parcel
import android.os.Parcelable

data class StudentQuestionCoordinate(
    val coordinateId: Int,
    val fx: Double,
    val fy: Double,
    val mark: Double,
    val checkMark: Double,
    val page: Int,
    val tx: Double,
    val ty: Double,
    val type: Int,
    val sort: Int,
    val questionId: Int,
    val correct: Int,
    val studentQuestionCheckMark: Double,
    val studentQuestionCheckCorrect: Int
) : Parcelable {
    /**
     * Types and order must match writeToParcel field for field, because a Parcel keeps no names. A
     * mismatch shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt()
    ) {
    }

    /**
     * Writes fourteen values in constructor order: Ints for the id, page, type, sort and
     * correctness fields, and Doubles for the rest.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(coordinateId)
        parcel.writeDouble(fx)
        parcel.writeDouble(fy)
        parcel.writeDouble(mark)
        parcel.writeDouble(checkMark)
        parcel.writeInt(page)
        parcel.writeDouble(tx)
        parcel.writeDouble(ty)
        parcel.writeInt(type)
        parcel.writeInt(sort)
        parcel.writeInt(questionId)
        parcel.writeInt(correct)
        parcel.writeDouble(studentQuestionCheckMark)
        parcel.writeInt(studentQuestionCheckCorrect)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * True for correct values of 0 or more; false for -1 and anything lower.
     */
    val isCorrect: Boolean
        get() = correct > -1

    /**
     * Same rule as isCorrect, applied to studentQuestionCheckCorrect.
     */
    val isStudentCorrect: Boolean
        get() = studentQuestionCheckCorrect > -1

    companion object CREATOR : Parcelable.Creator<StudentQuestionCoordinate> {
        override fun createFromParcel(parcel: Parcel): StudentQuestionCoordinate {
            return StudentQuestionCoordinate(parcel)
        }

        override fun newArray(size: Int): Array<StudentQuestionCoordinate?> {
            return arrayOfNulls(size)
        }
    }
}
