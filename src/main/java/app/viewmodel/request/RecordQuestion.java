/*
 * Immutable value type holding a uid, a question coordinate and a student record, with equality,
 * hashing and a readable string all built over the three fields.
 */
package app.viewmodel.request;

import com.vellarex.app.data.model.bean.drameren.QuestionCoordinate;
import com.vellarex.app.data.model.bean.drameren.StudentRecord;

import kotlin.jvm.internal.Intrinsics;

public final class RecordQuestion {
   public final int uid;
   public final QuestionCoordinate questionCoordinate;
   public final StudentRecord studentRecord;

   /**
    * Both objects must be non-null; the checks throw before any field is assigned.
    */
   public RecordQuestion(int uid, QuestionCoordinate questionCoordinate, StudentRecord studentRecord) {
      Intrinsics.checkNotNullParameter(questionCoordinate, "questionCoordinate");
      Intrinsics.checkNotNullParameter(studentRecord, "studentRecord");
      this.uid = uid;
      this.questionCoordinate = questionCoordinate;
      this.studentRecord = studentRecord;
   }

   /**
    * The same reference is equal at once. Otherwise the other object must be a RecordQuestion with
    * the same uid and with coordinate and record equal by their own equals.
    */
   public boolean equals(Object other) {
      boolean result;
      if (this != other) {
         label36: {
            if (other instanceof RecordQuestion) {
               RecordQuestion that = (RecordQuestion)other;
               if (this.uid == that.uid && Intrinsics.areEqual(this.questionCoordinate, that.questionCoordinate) && Intrinsics.areEqual(this.studentRecord, that.studentRecord)) {
                  break label36;
               }
            }

            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   /**
    * Fields are combined in the order uid, coordinate, record, using factor 31, and a null field
    * counts as 0; for example, uid 2 with hashes 5 and 7 gives (2*31+5)*31+7 = 2084.
    */
   public int hashCode() {
      int uidValue = this.uid;
      QuestionCoordinate coordinate = this.questionCoordinate;
      int recordHash = 0;
      int coordinateHash;
      if (coordinate != null) {
         coordinateHash = coordinate.hashCode();
      } else {
         coordinateHash = 0;
      }

      StudentRecord record = this.studentRecord;
      if (record != null) {
         recordHash = record.hashCode();
      }

      return (uidValue * 31 + coordinateHash) * 31 + recordHash;
   }

   /**
    * Produces RecordQuestion(uid=..., questionCoordinate=..., studentRecord=...), using each
    * field's own toString.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RecordQuestion(uid=");
      builder.append(this.uid);
      builder.append(", questionCoordinate=");
      builder.append(this.questionCoordinate);
      builder.append(", studentRecord=");
      builder.append(this.studentRecord);
      builder.append(')');
      return builder.toString();
   }
}
